/*
 * Plain data for one project. Schedule indexes modeDurations[job][mode] and
 * modeResReq[job][mode][resource], and walks the per-job successor and predecessor lists; it reads
 * the start of the last job as the project's finish.
 */
package be.telnetro.mrcmpsp.model;

public class Project {

	public String name;
	
	public int projectID;
	
	public int nrOfJobs;
	
	public int nrOfResources;
	public int[] renRes;
	public int[] nonrenRes; 
	public int[] cap;
	
	public int[] nrOfModes;

	public int[][] modeDurations;
	public int[][][] modeResReq;
	
	public int[][] predecessors;
	public int[][] successors;
	
	@Override
	public String toString() {
		return name;
	}
	
}
