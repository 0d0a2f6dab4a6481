/*
 * Draws a stacked bar chart of how much of one global resource each project uses per time unit,
 * plus a horizontal line at that resource's capacity. For every job it adds the requirement of the
 * mode chosen in the schedule over each time unit the job runs. Values are computed in the
 * constructor, and again on the first paint after setNewSolution. paint scales the y-axis to the
 * highest total usage and stacks the projects in index order, so the top of each bar can be
 * compared with the capacity line.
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
 * Visualizes the usage of one global resource in a MPSP-solution. 
 *
 */
public class ResourceUsageComponent extends JComponent {
	Schedule schedule;
	MultiProject mp;
	int tms;
	
	/* ---------- GUI properties ------------*/
	int borderOffset = 24;
	int unitMarkHeight = 6;
	int xMarkScale = 10;
	int yMarkScale = 10;
	/**
	 * Index of the resource shown; setNewSolution keeps it, so a new schedule is shown for the
	 * same resource.
	 */
	int resourceId;
	
	/* ---------- Other properties ------------ */
	boolean calculated = false;
	/**
	 * Peak total usage over all projects at any time unit; it sets the vertical scale.
	 */
	int maxRu = 0;
	/**
	 * Indexed by project, then time unit; each row is one slot longer than tms.
	 */
	private int[][] rusPerProject;
	
	/**
	 * Creates a new ResourceUsageComponent.
	 * @param schedule The MPSPschedule to be vizualized.
	 * @param resourceId The resourceID for what needs to be vizualized. Must be a global resource!
	 */
	public ResourceUsageComponent(Schedule schedule, int resourceId) {
		this.schedule = schedule;
		this.mp = schedule.getMp();
		// One more than the schedule's TMS, so times 0 through TMS each get a column.
		this.tms = schedule.getTMS()+1;
		this.resourceId = resourceId;
		// Values are computed eagerly here, whereas MpspSolutionComponent waits for the first
		// paint.
		calculateValues();
		calculated = true;
	}
	
	/**
	 * Sets a new schedule for visualizing.
	 * @param schedule New schedule with dimensions of the new MultiProject.
	 */
	public void setNewSolution(Schedule schedule) {
		this.schedule = schedule;
		this.mp = schedule.getMp();
		this.tms = schedule.getTMS()+1;
		this.calculated = false;
		repaint();
	}
	
	/**
	 * Paints the component. The method is usually called by the OS.
	 * Use repaint otherwise.
	 */
	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		this.drawAxes(g2d);
		double unitX = (this.getWidth()-2.0*borderOffset)/tms;
		this.drawXUnits(g2d, unitX);
		if(!calculated) {
			calculateValues();
			calculated = true;
		}
		// Example: height 500 and maxRu 40 give (500-48)/40 = 11.3 pixels per unit of resource.
		double unitY = (this.getHeight()-2.0*borderOffset)/maxRu;
		this.drawYUnits(g2d, unitY);
		this.drawResourceUsagePerProject(g2d, rusPerProject, unitX, unitY);
		// Drawn last so the capacity line stays on top of the bars.
		this.drawMaxRULine(g2d, unitX, unitY);
	}
	
	/**
	 * This method draws a black line in the project, representing
	 * the maximum capacity of the global resource.
	 * @param g2d The graphics hander
	 * @param unitX The width of one unit on the x-axis
	 * @param unitY The height of one unit on the y-axis
	 */
	private void drawMaxRULine(Graphics2D g2d, double unitX, double unitY) {
		// Example: capacity 30 with unitY 11.3 puts the line about 339 pixels above the x-axis.
		int maxCapacity = mp.globalCap[resourceId];
		g2d.setPaint(Color.black);
		// measured upwards from the x-axis, like the usage bars
		g2d.drawLine(
				borderOffset,
				(int)(this.getHeight() - borderOffset -  unitY * maxCapacity),
				this.getWidth() - borderOffset,
				(int)(this.getHeight() - borderOffset -  maxCapacity * unitY));
	}
	
	/**
	 * This method calculates the values from the schedule
	 * and store them as an array of ints, being the usage of the
	 * resource per time unit for every project.
	 */
	private void calculateValues() {
		// Create the structure in which to store the data
		int[] ruPerTimeUnit = new int[tms];
		for(int i = 0; i < ruPerTimeUnit.length; i++)
			ruPerTimeUnit[i] = 0;
		rusPerProject = new int[mp.n][];
		
		for (int i = 0; i < mp.n; i++) {
			// For every project save the resource usage
			int[] ru = new int[tms+1];
			// For every job in every project
			for (int j = 0; j < mp.projects[i].nrOfJobs; j++) {
				// add the resource requirement of the job's mode
				// during the corresponding job duration.
				int allocru = mp.projects[i].modeResReq[j][schedule.getM()[i][j]][resourceId];
				// The requirement comes from the mode the schedule assigned to job j of project i;
				// the end bound is exclusive, so a job starting at 3 with duration 2 uses the
				// resource at times 3 and 4 only.
				for (int t = schedule.getS()[i][j]; t < schedule.getS()[i][j]+mp.projects[i].modeDurations[j][schedule.getM()[i][j]]; t++) {
					ru[t] += allocru;
					// Summed across projects so that maxRu reflects the full stacked height, not
					// one project's share.
					ruPerTimeUnit[t] += allocru;					
				}
			}
			rusPerProject[i] = ru;
		}
		// save the maximum resource usage per time unit for all projects
		maxRu = 0;
		for(int i = 0; i < ruPerTimeUnit.length; i++)
			if(ruPerTimeUnit[i] > maxRu)
				maxRu = ruPerTimeUnit[i];
	}
	
	/**
	 * Draws the rectangles for the resource usage. Each project is
	 * given a unique color.
	 * @param g2d The Graphics handler
	 * @param rusPerProject The resource usage per time unit, per project
	 * @param unitX The unit width on the x-axis
	 * @param unitY The unit height on the y-axis
	 */
	private void drawResourceUsagePerProject(Graphics2D g2d, int[][] rusPerProject,
			double unitX, double unitY) {
		int[] currentStackPerTimeUnit = new int[tms];
		for(int i = 0; i < currentStackPerTimeUnit.length; i++)
			currentStackPerTimeUnit[i] = 0;
		
		for (int p = 0; p < mp.n; p++) {
			// Uses the same scheme as MpspSolutionComponent: fixed colours for the first 20
			// projects, then colours seeded by the project index, so a project keeps its colour
			// across repaints and tabs.
			Random rand = new Random(p*234);
			if(p < colorArray.length)
				g2d.setPaint(colorArray[p]);
			else
				g2d.setPaint(new Color(rand.nextFloat(),rand.nextFloat(),rand.nextFloat()));
				
			for (int t = 0; t < tms; t++) {
				int ruForThisTimeUnit = rusPerProject[p][t];
				// Each rectangle starts at the running stack height for its time unit, and its
				// width adds one pixel so neighbouring columns touch.
				g2d.fillRect(
						(int) (borderOffset + t * unitX),
						(int) (this.getHeight() - borderOffset - (currentStackPerTimeUnit[t] + ruForThisTimeUnit) * unitY),
						(int)(1.0 * unitX + 1.0),
						(int)(ruForThisTimeUnit * unitY));
				currentStackPerTimeUnit[t] += ruForThisTimeUnit;
			}
		}
		g2d.setPaint(Color.black);
	}
	
	/**
	 * Draws unit marks on the y-axis. This goes automatically together with a value.
	 * Values are scaled, so there is not too much text showing.
	 * @param g2d The graphics handler
	 * @param unitY The height of one unit
	 */
	private void drawYUnits(Graphics2D g2d, double unitY) {
		// Runs up to maxRu inclusive and labels every tenth value, so 0 is always marked.
		for(int i = 0; i <= maxRu; i++) {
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
		g2d.drawString("Resource usage", (int)(borderOffset*3.0/2.0), borderOffset/2+2);
		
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
