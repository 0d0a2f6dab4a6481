/*
 * Computes earliest and latest start and finish times for each job of one project, using for each
 * job the shortest of its mode durations. getCPMDuration first allocates fresh arrays. It fixes
 * job 0 as a source at time 0 and the last job as a sink bounded by the time horizon. It then runs
 * a forward pass over predecessors and a backward pass over successors. Each pass repeatedly scans
 * the unhandled jobs and settles the first one whose neighbours on the relevant side are already
 * settled, as tracked by the two flag arrays. Results stay in the public arrays and cpd until the
 * next call replaces them.
 */
package be.telnetro.mrcmpsp.cpm;

import be.telnetro.mrcmpsp.model.Project;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Resposible for calculating early start, early finish,
 * late start and late finish using the Critical Path Method.
 *
 */
public class CriticalPathMethod {
	/**
	 * Indexed by job number, like the other result arrays; every getCPMDuration call allocates
	 * them anew, so references kept from an earlier call still hold that run's values.
	 */
	public int es[];
	public int ef[];
	public int ls[];
	public int lf[];
	public int cpd;
	
	/**
	 * Marks jobs whose early finish is known; the forward pass settles a job only once all its
	 * predecessors are marked.
	 */
	private boolean efFlag[];
	private boolean lsFlag[];
	
	
	/**
	 * Runs the Critical Path Method algorithm with max timehorizon int.MAX_VALUE.
	 * Data is stored in the properties. Use me if you need more information than
	 * just the CPM duration.
	 * @return The CPM duration of the project
	 */
	public int getCPMDuration(Project project) {
		return this.getCPMDuration(project, Integer.MAX_VALUE);
	}
	
	
	/**
	 * Runs the Critical Path Method algorithm. Data is stored in the properties. Use me if you
	 * need more information than just the CPM duration.
	 * @param timehorizon the maximum timehorizon that is allowed to create the critical path
	 * @return The CPM duration for the project
	 */
	public int getCPMDuration(Project project, int timehorizon) {
		// create the arrays
		es = new int[project.nrOfJobs]; 
		ef = new int[project.nrOfJobs]; 
		ls = new int[project.nrOfJobs];
		lf = new int[project.nrOfJobs];
		efFlag = new boolean[project.nrOfJobs];
		lsFlag = new boolean[project.nrOfJobs];
		for(int i = 0; i < project.nrOfJobs; i++) {
			efFlag[i] = false;
			lsFlag[i] = false;
		}

		
		// initialize the properies
		// dummy source
		es[0] = 0;
		ef[0] = 0;	
		efFlag[0] = true;
		// dummy sink
		lsFlag[project.nrOfJobs-1] = true;
		// The one-argument overload passes Integer.MAX_VALUE here, so late times are then counted
		// back from that value rather than from the project length.
		ls[project.nrOfJobs-1] = timehorizon;
		lf[project.nrOfJobs-1] = timehorizon;
		
		
		// Forward flow
		// create a list to move trough graph
		List<Integer> notHandledList = new ArrayList<Integer>(project.nrOfJobs);
		for(int i = 0; i < project.nrOfJobs; i++)
			notHandledList.add(i);
		// first handle the source node so we do not iterate over it
		notHandledList.remove(0);
		// until all nodes are calculated
		while(!notHandledList.isEmpty()) {
			// walk trough the list
			for(int jobIndex: notHandledList) {
				// if a node has all of it's predecessors already calculated its Ealry Start and Early Finish is known
				if(allPredecessorsHaveEF(jobIndex,project)){
					// calculate the Early Start
					int maxOfPreceeding = 0;
					for(int predIndex: project.predecessors[jobIndex]) {
						int current = ef[predIndex];
						if(current > maxOfPreceeding)
							maxOfPreceeding = current;
					}
					// Example: predecessors with early finishes 3 and 5 give ES 5; a job without
					// predecessors keeps 0.
					es[jobIndex] = maxOfPreceeding;
					// calculate the Early Finish
					ef[jobIndex] = es[jobIndex] + minimumDuration(jobIndex, project);
					efFlag[jobIndex] = true;
					// Boxed so that remove(Object) deletes the job number itself; remove(int)
					// would delete by position instead.
					notHandledList.remove(new Integer(jobIndex));
					// Only one ready job is settled per scan and the loop then breaks, because
					// removing from the list while the for-each went on would throw
					// ConcurrentModificationException.
					// We found a job, should start over
					break;
				}
			}
		}
		
		// backward flow
		// create a list to move trough graph
		notHandledList = new ArrayList<Integer>(project.nrOfJobs);
		// Stops before the last index because the sink's late times were preset; the source, job
		// 0, is included.
		for(int i = 0; i < project.nrOfJobs-1; i++)
			notHandledList.add(i);
		// until all nodes are calculated
		while(!notHandledList.isEmpty()) {
			// walk trough the list
			for(int jobIndex: notHandledList) {
				// if a node has all of it's successors already calculated its Late Start and Late Finish is known
				if(allSuccessorsHaveLS(jobIndex,project)){
					// calculate the Late Finish
					int minOfSucceeding = timehorizon;
					// minOfSucceeding starts at the horizon, so every late finish is capped at it,
					// even for a job with no successors.
					for(int succIndex: project.successors[jobIndex]) {
						int current = ls[succIndex];
						if(current < minOfSucceeding)
							minOfSucceeding = current;
					}
					lf[jobIndex] = minOfSucceeding;
					// calculate the Late Start
					ls[jobIndex] = lf[jobIndex] - minimumDuration(jobIndex, project);
					lsFlag[jobIndex] = true;
					notHandledList.remove(new Integer(jobIndex));
					// We found a job, should start over
					break;
				}
			}
		}
		// The sink's early finish, set in the forward pass, is taken as the critical path length.
		cpd = ef[project.nrOfJobs-1];
		return cpd;
	}
	
	/**
	 * Checks a job if all successors have calculated a Late Start Time
	 * @param job The job to check
	 * @param project The multiproject containing the job
	 * @return True when all successors have LS, false otherwise
	 */
	private boolean allSuccessorsHaveLS(int job, Project project) {
		boolean allOk = true;
		for(int succ : project.successors[job]) {
			if(!lsFlag[succ]) {
				allOk = false;
				break;
			}
		}
		return allOk;
	}
	
	/**
	 * Checks a job if all predecessors have calculated a Early Finish Time
	 * @param job The job to check
	 * @param project The multiproject containing the job
	 * @return True when all predecessors have Ef, false otherwise
	 */
	private boolean allPredecessorsHaveEF(int job, Project project) {
		boolean allOk = true;
		for(int pred : project.predecessors[job]) {
			if(!efFlag[pred]) {
				allOk = false;
				break;
			}
		}
		return allOk;
	}
	
	/**
	 * Returns the minimum duration for a job, ranging over all the modes.
	 * @param job The job ID
	 * @param project The project containing the job
	 * @return The minimum duration of all the modes
	 */
	private int minimumDuration(int job, Project project) {
		// With zero modes the loop never runs and Integer.MAX_VALUE is returned; durations {4, 2,
		// 6} give 2.
		int minDuration = Integer.MAX_VALUE;
		for(int m = 0; m < project.nrOfModes[job]; m++) {
			if(project.modeDurations[job][m] < minDuration)
				minDuration = project.modeDurations[job][m];
		}
		return minDuration;
	}
}
