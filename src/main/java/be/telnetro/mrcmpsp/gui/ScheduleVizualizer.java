/*
 * Opens a window holding one tab with jobs in execution per project and one tab for each global
 * resource with its usage, all built from the same schedule.
 */
package be.telnetro.mrcmpsp.gui;

import be.telnetro.mrcmpsp.validator.Schedule;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * This class is resposible of the schedule vizualization.
 *
 */
public class ScheduleVizualizer {
	/**
	 * Holds the component created by the most recent vizualizeSchedule call.
	 */
	private static MpspSolutionComponent mpspSolutionComponent;
	/**
	 * Opens a new window containing the vizualize schedule.
	 * @param schedule The schedule to visualize
	 */
	public static void vizualizeSchedule(Schedule schedule) {
		JFrame jFrame = new JFrame("Schedule");
		// Closing this window ends the whole application.
		jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jFrame.setSize(1000,500);
		JTabbedPane jTabbedPane = new JTabbedPane();
		jTabbedPane.setBackground(Color.white);
		mpspSolutionComponent = new MpspSolutionComponent(schedule);
		jTabbedPane.addTab("Jobs in execution", mpspSolutionComponent);
		
		// iterate over the resources 
		// for every global resource, create a new ResourceUsageComponent
		for(int r = 0; r < schedule.getMp().nrOfResources; r++) {
			if(schedule.getMp().global[r]) {
				ResourceUsageComponent resourceUsageComponent = new ResourceUsageComponent(schedule,r);
				// Tab titles are "G" followed by the resource index, for example G2; resources not
				// marked global get no tab.
				jTabbedPane.addTab("G"+r, resourceUsageComponent);
			}
		}
		
		jFrame.getContentPane().add(jTabbedPane);
		jFrame.setVisible(true);
	}
}
