/*
 * Plain data holder for a multi-project instance, read by Schedule for release dates r, global
 * capacities and flags, and the objective weight.
 */
package be.telnetro.mrcmpsp.model;

public class MultiProject {

	public String name;
	
	public int n;
	public Project[] projects;
	public int[] r;
	
	public int nrOfResources;
	public int[] globalCap;
	public boolean global[];
	
	/**
	 * Schedule.getObjective multiplies total project delay by this value and then adds the
	 * makespan.
	 */
	public int TPDWeight = 100000;
	
}
