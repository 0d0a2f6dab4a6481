/*
 * Draws a stacked bar chart of how many jobs are running at each time unit, with one colour per
 * project, for a given schedule. The constructor and setNewSolution take the multi-project and the
 * horizon from the schedule. Counts are computed lazily on the first paint after a schedule is set
 * and are cached through the calculated flag. paint then scales the y-axis to the largest total
 * over all projects and stacks each project's count on top of the projects before it.
 */
package be.telnetro.mrcmpsp.gui;

import be.telnetro.mrcmpsp.model.MultiProject;
import be.telnetro.mrcmpsp.validator.Schedule;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Random;

import javax.swing.JComponent;

/**
 * This class is used to vizualize a MPSP-solution.
 * The executed jobs (grouped per Project) are visualized here.
 * See <code>ResourceUsageComponent</code> for visualizing
 * the resource usage per global resource.
 *
 */
public class MpspSolutionComponent extends JComponent {
	Schedule schedule;
	MultiProject mp;
	/**
	 * Number of time columns, one more than the schedule's TMS, so times 0 through TMS each get a
	 * column.
	 */
	int tms;
	
	/* Gui properties */
	int borderOffset = 24;
	int unitMarkHeight = 6;
	int xMarkScale = 10;
	int yMarkScale = 5;
	
	/* Other properties */
	int maxEj = 0;
	/**
	 * Indexed by project, then time unit; each entry counts that project's jobs running at that
	 * time, in an array one slot longer than tms.
	 */
	int[][] ejsPerProject;
	/**
	 * While false, the next paint recomputes the counts and maxEj, the largest total count that
	 * sets the vertical scale.
	 */
	boolean calculated = false;
	
	/**
	 * Creates a new MpspSolutionComponent based on the given schedule.
	 * @param schedule The schedule to visualize.
	 */
	public MpspSolutionComponent(Schedule schedule) {
		this.schedule = schedule;
		this.mp = schedule.getMp();
		this.tms = schedule.getTMS()+1;
	}
	
	/**
	 * Modify the schedule that needs to be visualized.
	 * @param schedule The new schedule to visualize.
	 */
	public void setNewSolution(Schedule schedule) {
		this.schedule = schedule;
		this.mp = schedule.getMp();
		this.tms = schedule.getTMS()+1;
		// Makes the repaint below rebuild the counts for the new schedule.
		this.calculated = false;
		repaint();
	}
	
	/**
	 * Paint the schedule. This method is usually started automatically.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2d = (Graphics2D) g;
		drawAxes(g2d);
		// Example: a width of 1000 and tms 101 give (1000-48)/101, about 9.4 pixels per time unit.
		double unitX = (this.getWidth()-2.0*borderOffset)/tms;
		drawXUnits(g2d, unitX);
		// Must run before unitY is derived, since unitY divides by maxEj.
		if(!calculated) {
			calculateValues();
			calculated = true;
		}
		double unitY = (this.getHeight()-2.0*borderOffset)/maxEj;
		drawYUnits(g2d, unitY);
		drawNrOfExecutedJobsPerProject(g2d, ejsPerProject, unitX, unitY);
	}

	/**
	 * This method calculates the values from the schedule
	 * and store them as an array of ints, being the nr of jobs in
	 * execution per time unit for every project.
	 */
	private void calculateValues() {
		// Create the structure in which to store the data
		int[] ejPerTimeUnit = new int[tms];
		for(int i = 0; i < ejPerTimeUnit.length; i++)
			ejPerTimeUnit[i] = 0;
		ejsPerProject = new int[mp.n][];
		
		for (int i = 0; i < mp.n; i++) {
			// For every project save the number of excuted jobs
			int[] ej = new int[tms+1];
			// For every job in every project
			for (int j = 0; j < mp.projects[i].nrOfJobs; j++) {
				// increase the number of jobs in execution with the
				// corresponding job duration.
				for (int t = schedule.getS()[i][j]; 
					t < schedule.getS()[i][j]+mp.projects[i].modeDurations[j][schedule.getM()[i][j]];
					t++) {
					// The end bound is exclusive, so a job starting at 3 with duration 2 is counted
					// at times 3 and 4, and a dummy of duration 0 is not counted.
					ej[t]++;
					ejPerTimeUnit[t]++;
				}
			}
			ejsPerProject[i] = ej;
		}
		// save the maximum number of jobs in execution per time unit for all projects
		maxEj = 0;
		for(int i = 0; i < ejPerTimeUnit.length; i++)
			if(ejPerTimeUnit[i] > maxEj)
				maxEj = ejPerTimeUnit[i];
	}

	/**
	 * Draws the rectangles for every job in execution. Each project is
	 * given a unique color.
	 * @param g2d The Graphics handler
	 * @param ejsPerProject The nr of jobs in execution per time unit, per project
	 * @param unitX The unit width on the x-axis
	 * @param unitY The unit height on the y-axis
	 */
	private void drawNrOfExecutedJobsPerProject(Graphics2D g2d, int[][] ejsPerProject,
			double unitX, double unitY) {
		int[] currentStackPerTimeUnit = new int[tms];
		for(int i = 0; i < currentStackPerTimeUnit.length; i++)
			currentStackPerTimeUnit[i] = 0;
		
		for (int p = 0; p < mp.n; p++) {
			// Seeded by the project index, so each project past the 20 fixed colours gets the same
			// colour on every repaint.
			Random rand = new Random(p*234);
			if(p < colorArray.length)
				g2d.setPaint(colorArray[p]);
			else
				g2d.setPaint(new Color(rand.nextFloat(),rand.nextFloat(),rand.nextFloat()));
				
			for (int t = 0; t < tms; t++) {
				int ejForThisTimeUnit = ejsPerProject[p][t];
				// Example: with height 500, border 24, unitY 10, a stack of 2 below and a count of
				// 3, the rectangle spans y 426 to 456; its width is one pixel more than a unit so
				// neighbouring bars leave no gap.
				g2d.fillRect(
						(int) (borderOffset + t * unitX),
						(int) (this.getHeight() - borderOffset - (currentStackPerTimeUnit[t] + ejForThisTimeUnit) * unitY),
						(int)(1.0 * unitX + 1.0),
						(int)(ejForThisTimeUnit * unitY));
				// The running total per time unit makes the next project's bar begin where this
				// one ends.
				currentStackPerTimeUnit[t] += ejForThisTimeUnit;
			}
		}
		// Restores black so later drawing does not use the last project's colour.
		g2d.setPaint(Color.black);
	}
	
	/**
	 * Draws unit marks on the y-axis. This goes automatically together with a value.
	 * Values are scaled, so there is not too much text showing.
	 * @param g2d The graphics handler
	 * @param unitY The height of one unit
	 */
	private void drawYUnits(Graphics2D g2d, double unitY) {
		for(int i = 0; i <= maxEj; i++) {
			// Only every fifth value up to maxEj is marked and labelled.
			if(i % yMarkScale == 0) {
				// Draw the short line
				g2d.drawLine(
						borderOffset - unitMarkHeight/2,
						(int) (this.getHeight() - borderOffset - i * unitY),
						borderOffset + unitMarkHeight/2,
						(int) (this.getHeight() - borderOffset - i * unitY));
				// Draw the number corresponding to the nr
				g2d.drawString(""+i,
						(borderOffset/2)-(unitMarkHeight/2)-5,
						(int) (this.getHeight() - borderOffset - i * unitY));
			}
		}
	}

	/**
	 * Draws unit marks on the x-axis. This goes automatically together with a value.
	 * Values are scaled, so then there is not too much text showing.
	 * @param g2d The graphics handler
	 * @param unitX The width of one unit
	 */
	private void drawXUnits(Graphics2D g2d, double unitX) {
		for(int i = 0; i < tms; i++) {
			// Marks and labels every tenth time unit just below the x-axis.
			if(i % xMarkScale == 0) {
				// Draw the short line
				g2d.drawLine(
						(int)(borderOffset  + i * unitX),
						this.getHeight() - borderOffset - unitMarkHeight/2,
						(int)(borderOffset  + i * unitX),
						this.getHeight() - borderOffset + unitMarkHeight/2);
				// Draw the number corresponding to this value
				g2d.drawString(""+i,
						(int)(borderOffset  + i * unitX),
						this.getHeight() - (borderOffset/2)+2);
			}
		}		
	}

	/**
	 * Draws the two main axis and their names
	 * @param g2d The graphics handler
	 */
	private void drawAxes(Graphics2D g2d) {
		// left top corner: 0,0
		// first line x (horizontal axis)
		g2d.drawLine(borderOffset, this.getHeight() - borderOffset,
				this.getWidth() - borderOffset, this.getHeight() - borderOffset);
		// second line y
		g2d.drawLine(borderOffset, this.getHeight() - borderOffset,
				borderOffset, borderOffset);
		
		// text x
		g2d.drawString("Time", this.getWidth()-borderOffset-3, this.getHeight() - (borderOffset/2)+9);
		// text y
		g2d.drawString("No. of executed jobs", (int)(borderOffset*3.0/2.0), borderOffset/2+2);
	}
	
	/**
	 * A list of colors. Every project gets one of this colors. When it contains
	 * more then 20 projects, 'half random' colors will be used.
	 */
	public static final Color[] colorArray = new Color[]{
		Color.black,
		Color.blue,
		Color.cyan,
		Color.DARK_GRAY,
		Color.red,
		Color.green,
		Color.magenta,
		Color.lightGray,
		Color.orange,
		Color.pink,
		Color.yellow,
		new Color(93,138,168),
		new Color(109,53,26),
		new Color(255,0,127),
		new Color(0,66,37),
		new Color(128,0,32),
		new Color(112,41,99),
		new Color(163,193,173),
		new Color(184,115,51),
		new Color(1,50,32)};
}
