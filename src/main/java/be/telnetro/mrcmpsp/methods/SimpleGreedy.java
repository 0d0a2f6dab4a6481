/*
 * Builds a schedule for several projects in two phases: first it picks a mode for each activity,
 * then it places activities at their earliest feasible start times. schedule starts each job at
 * its lowest-index mode whose renewable demands fit the project capacities. It then passes that
 * assignment to checkAndSolve, which lowers nonrenewable overuse per project by single mode
 * changes and, once no excess is left, runs the serial placement in scheduleEarliestStart.
 * scheduleAndOptimize adds a best-improvement local search over single mode changes, scored by
 * getAPD. Mode and start matrices are indexed by project and then by job.
 */
package be.telnetro.mrcmpsp.methods;

import be.telnetro.mrcmpsp.model.MultiProject;
import be.telnetro.mrcmpsp.validator.Schedule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SimpleGreedy {

	/**
	 * Static, so setting it turns on progress printing for every instance at once.
	 */
	public static boolean debug = false;
	
	/**
	 * Returns null when checkAndSolve cannot clear a project's nonrenewable excess for the initial
	 * modes.
	 */
	public Schedule schedule (MultiProject mp) {
		/* First assign a mode to every activity, trying to get a feasible schedule at the same time by looking at every project independently. 
		 * Start with the first mode (locally) feasible. */
		int[][] m = new int[mp.n][];
		for (int p = 0; p < mp.n; p++) {
			m[p] = new int[mp.projects[p].nrOfJobs];
		}
		for (int i = 0; i < mp.n; i++) {

			for (int j = 0; j < mp.projects[i].nrOfJobs; j++) {
				m[i][j] = 0;
				boolean ok = true;
				do {
					ok = true;
					// Only renewable resources are tested here; nonrenewable limits span the whole
					// project and are handled later by getExcess.
					for (int r : mp.projects[i].renRes) {
						if (mp.projects[i].modeResReq[j][m[i][j]][r] > mp.projects[i].cap[r]) {
							ok = false;
							break;
						}
					}
					if (!ok) {
						// Example: if mode 0 needs 5 units of a renewable resource with capacity
						// 4, mode 1 is tested next.
						m[i][j]++;
					}
				} while (!ok);
			}
		}
		return checkAndSolve(mp, m);
	}
	
	/**
	 * A lower getAPD value counts as better. Each pass tries every alternative mode of every job,
	 * with one checkAndSolve call per trial, and commits only the single best change. Returns null,
	 * as schedule does, when checkAndSolve cannot clear the excess for the initial modes.
	 */
	public Schedule scheduleAndOptimize (MultiProject mp) {
		/** First assign a mode to every activity, trying to get a feasible schedule at the same time by looking at every project independently. 
		 * Start with the first mode (locally) feasible. */
		int[][] m = new int[mp.n][];
		for (int p = 0; p < mp.n; p++) {
			m[p] = new int[mp.projects[p].nrOfJobs];
		}

		for (int i = 0; i < mp.n; i++) {

			for (int j = 0; j < mp.projects[i].nrOfJobs; j++) {
				m[i][j] = 0;
				boolean ok = true;
				do {
					ok = true;
					for (int r : mp.projects[i].renRes) {
						if (mp.projects[i].modeResReq[j][m[i][j]][r] > mp.projects[i].cap[r]) {
							ok = false;
							break;
						}
					}
					if (!ok) {
						m[i][j]++;
					}
				} while (!ok);
			}
		}
		
		/** To improve the best local solution we change m[i][j] locally, all other mode assignments are fixed, if possible */
		Schedule schedule = checkAndSolve(mp, m);
		if (schedule == null) {
			return null;
		}
		double currentObj = schedule.getAPD();
		boolean improved = false;
		do {
			improved = false;
			int[][] bestM = null; Schedule bestInNeighbourhood = null;
			// Because bestObj starts at the current value, only strict improvements are accepted,
			// and a pass with none ends the search.
			double bestObj = currentObj;
			for (int i = 0; i < mp.n; i++) {
				for (int j = 0; j < mp.projects[i].nrOfJobs; j++) {
					for (int mode = 0; mode < mp.projects[i].nrOfModes[j]; mode++) {
						if (mode == m[i][j]) {
							continue;
						}
						int[][] newM = deepCopy(m);
						newM[i][j] = mode;
						// checkAndSolve repairs its own copies, so newM is left untouched, and the
						// returned schedule's modes can differ from newM.
						Schedule newSchedule = checkAndSolve(mp, newM);
						if (newSchedule != null) {
							double newObj = newSchedule.getAPD();
							if (newObj < bestObj) {
								bestObj = newObj;
								bestInNeighbourhood = newSchedule;
								bestM = deepCopy(newM);
								if (debug) {
									System.out.println("Found better schedule with objective: " + newObj);
								}
							}
						}
					}
				}
			}
			if (bestObj < currentObj) {
				improved = true;
				schedule = bestInNeighbourhood;
				m = bestM;
				currentObj = bestObj;
			}
		} while (improved);
		return schedule;
	}
	
	/**
	 * For each project with positive excess, tries every single mode change in that project and
	 * adopts the one that lowers the excess most. It repeats until the excess is zero or no change
	 * helps. Projects are repaired one at a time, since getExcess reads only project i. The
	 * caller's array is never written, because m is only reassigned to copies.
	 */
	private Schedule checkAndSolve (MultiProject mp, int[][] m) {
		
		int[][] s = new int[mp.n][];
		for (int p = 0; p < mp.n; p++) {
			s[p] = new int[mp.projects[p].nrOfJobs]; 
		}
		for (int i = 0; i < mp.n; i++) {
			int excess = getExcess(mp, m, i);
			if (excess > 0) {
				if (debug) {
					System.out.println("Excess for project " + i + " is " + excess + ".");
				}
				boolean improved = false;
				do {
					improved = false;
					int[][] bestM = null; int bestExcess = excess;
					// The label lets a change that reaches zero excess end this round's search at
					// once.
					jobs: for (int j = 0; j < mp.projects[i].nrOfJobs; j++) {
						for (int mode = 0; mode < mp.projects[i].nrOfModes[j]; mode++) {
							if (mode == m[i][j]) {
								continue;
							}
							int[][] newM = deepCopy(m);
							newM[i][j] = mode;
							int newExcess = getExcess(mp, newM, i);
							if (newExcess < bestExcess) {
								bestExcess = newExcess;
								bestM = newM;
								if (bestExcess == 0) {
									break jobs;
								}
							}
						}
					}
					if (bestExcess < excess) {
						improved = true;
						excess = bestExcess;
						m = deepCopy(bestM);
						if (debug) {
							System.out.println("Improved excess for project " + i + " to " + excess + ".");
						}
					}
				} while (excess > 0 && improved);
				// Any remaining excess means this mode assignment is rejected, and no projects
				// after this one are tried.
				if (excess > 0) {
					// no feasible schedule with present mode assignment found...
					return null;
				}
			}
		}

		if (debug) {
			System.out.println("Created feasible mode assignment!");
		}
		// Fills s in place with the start times that are copied into the Schedule below.
		scheduleEarliestStart(mp, s, m);

		Schedule schedule = new Schedule(mp);
		for (int i = 0; i < mp.n; i++) {
			for (int j = 0; j < mp.projects[i].nrOfJobs; j++) {
				schedule.addEntry(i, j, m[i][j], s[i][j]);
			}
		}
		return schedule;
	}
	
	
	/**
	 * Serial placement. At each step the eligible activity with the smallest feasible start across
	 * all projects is fixed, taking the first in list order on ties. Its resource use is booked
	 * per period, and successors whose predecessors are all placed join the list. Job 0 of each
	 * project seeds the list.
	 */
	private void scheduleEarliestStart (MultiProject mp, int[][] s, int [][] m) {
		boolean[][] scheduled = new boolean[mp.n][]; boolean[][] eligible = new boolean[mp.n][];
		List<int[]> eligibleActivities = new ArrayList<int[]>();
		for (int p = 0; p < mp.n; p++) {
			scheduled[p] = new boolean[mp.projects[p].nrOfJobs]; eligible[p] = new boolean[mp.projects[p].nrOfJobs];
			eligibleActivities.add(new int[] {p, 0});
			eligible[p][0] = true;
		}
		// The horizon is the sum of the release dates and the chosen durations; for example,
		// release dates 0 and 2 and durations 3, 2 and 4 give 11 periods.
		int UBT = getUBT(mp, m);
		int[][] globalUsage = new int[mp.nrOfResources][UBT];
		int[][][] localUsage = new int[mp.n][][]; 
		for (int i = 0; i < mp.n; i++) {
			localUsage[i] = new int[mp.projects[i].renRes.length][UBT];
		}
		while (!allscheduled(scheduled)) {
			int bestProject = 0; int bestActivity = 0;
			int[] bestEA = null;
			int earliestStart = Integer.MAX_VALUE;
			for (int[] ea : eligibleActivities) {
				int i = ea[0];
				int j = ea[1];
				int es = getEarliestStart(mp, i,j,globalUsage, localUsage, s,m);
				if (es < earliestStart) {
					earliestStart = es;
					bestProject = i;
					bestActivity = j;
					bestEA = ea;
				}
			}
			s[bestProject][bestActivity] = earliestStart;
			// List.remove matches arrays by identity, so bestEA must be the same array object
			// taken from the list.
			eligibleActivities.remove(bestEA);
			scheduled[bestProject][bestActivity] = true;
			// Books the demand over the periods from start up to start plus duration, excluding
			// the end.
			for (int t = earliestStart; t < earliestStart + mp.projects[bestProject].modeDurations[bestActivity][m[bestProject][bestActivity]]; t++) {
				for (int r = 0; r < mp.nrOfResources; r++) {
					if (mp.global[r]) {
						globalUsage[r][t] += mp.projects[bestProject].modeResReq[bestActivity][m[bestProject][bestActivity]][r];
					}
				}
				for (int r : mp.projects[bestProject].renRes) {
					if (!mp.global[r]) {
						localUsage[bestProject][r][t] += mp.projects[bestProject].modeResReq[bestActivity][m[bestProject][bestActivity]][r];
					}
				}
			}
			for (int succ : mp.projects[bestProject].successors[bestActivity]) {
				// The eligible flags stop a successor with several predecessors from being added
				// once per predecessor.
				if (!eligible[bestProject][succ] && allPredecessorsScheduled(mp, scheduled, bestProject, succ)) {
					eligibleActivities.add(new int[] {bestProject, succ});
					eligible[bestProject][succ] = true;
				}
			}
		}
	}
		
	private boolean allPredecessorsScheduled(MultiProject mp, boolean[][] scheduled, int i, int j) {
		boolean eligible = true;
		for (int pred : mp.projects[i].predecessors[j]) {
			if (!scheduled[i][pred]) {
				eligible = false;
				break;
			}
		}
		return eligible;
	}
	
	/**
	 * Adds every project's release date and every job's chosen duration, which gives a length that
	 * fully sequential execution after all release dates would fit into.
	 */
	private int getUBT(MultiProject mp, int[][] m) {
		int UBT = 0;
		for (int i = 0; i < mp.n; i++) {
			UBT += mp.r[i];
			for (int j = 0; j < mp.projects[i].nrOfJobs; j++) {
				UBT += mp.projects[i].modeDurations[j][m[i][j]];
			}
		}
		return UBT;
	}
	
	/**
	 * Copies row by row, so edits to the result never reach the source matrix.
	 */
	private int[][] deepCopy (int[][] m) {
		int[][] newM = new int[m.length][];
		for (int i = 0; i < m.length; i++) {
			newM[i] = new int[m[i].length];
			for (int j = 0; j < newM[i].length; j++) {
				newM[i][j] = m[i][j];
			}
		}
		return newM;
	}
	
	/**
	 * Sums, over the nonrenewable resources, how far the total demand of all jobs exceeds
	 * capacity. For example, demands 3, 4 and 2 against a capacity of 7 give an excess of 2.
	 * Resources under their capacity add 0 rather than a negative amount.
	 */
	private int getExcess(MultiProject mp, int[][] m, int i) {
		
		int excess = 0;
		for (int nonr : mp.projects[i].nonrenRes) {
			int usage = 0;
			for (int j = 0; j < mp.projects[i].nrOfJobs; j++) {
				usage += mp.projects[i].modeResReq[j][m[i][j]][nonr];
			}
			if (usage > mp.projects[i].cap[nonr]) {
				excess += usage - mp.projects[i].cap[nonr];
			}
		}
		return excess;
		
	}
	
	
	/**
	 * Starts at the project release time, raised to the latest predecessor finish. It then moves
	 * forward one period at a time until the global and local loads fit over the whole duration.
	 * Example: with release 0 and predecessors finishing at 4 and 6, time 6 is tried first.
	 */
	private int getEarliestStart (MultiProject mp, int i, int j, int[][] globalUsage, int[][][] localUsage, int[][] s, int[][] m) {
		int es = mp.r[i];
		for (int pred : mp.projects[i].predecessors[j]) {
			if (s[i][pred] + mp.projects[i].modeDurations[pred][m[i][pred]] > es) {
				es = s[i][pred] + mp.projects[i].modeDurations[pred][m[i][pred]];
			}
		}
		boolean ok = false;
		do {
			ok = true;
			// check resources
			for (int r = 0; r < mp.nrOfResources; r++) {
				if (mp.global[r]) {
					for (int t = es; t < es + mp.projects[i].modeDurations[j][m[i][j]]; t++) {
						int required = globalUsage[r][t] + mp.projects[i].modeResReq[j][m[i][j]][r];
						if (required > mp.globalCap[r]) {
							ok = false;
							break;
						}
					}
					if (!ok) {
						break;
					}
				}
			}
			if (ok) {
				for (int r : mp.projects[i].renRes) {
					if (!mp.global[r]) {
						for (int t = es; t < es + mp.projects[i].modeDurations[j][m[i][j]]; t++) {
							int required = localUsage[i][r][t] + mp.projects[i].modeResReq[j][m[i][j]][r];
							if (required > mp.projects[i].cap[r]) {
								ok = false;
								break;
							}
						}
						if (!ok) {
							break;
						}
					}
				}
				if (!ok) {
					es += 1;
				}
			} else {
				// A global clash skips the local check and moves straight to the next period.
				es += 1;
			}
		} while (!ok);
		return es;
	}
	

	
	/**
	 * The set holds int[] keys, which compare by identity, so it does no merging by content.
	 */
	private Set<int[]> getEligibleActivities (MultiProject mp, boolean[][] scheduled) {
		Set<int[]> eligibleActivities = new HashSet<int[]> ();
		for (int i = 0; i < mp.n; i++) {
			for (int j = 0; j < mp.projects[i].nrOfJobs; j++) {
				if (!scheduled[i][j]) {
					boolean eligible = true;
					for (int pred : mp.projects[i].predecessors[j]) {
						if (!scheduled[i][pred]) {
							eligible = false;
							break;
						}
					}
					if (eligible) {
						eligibleActivities.add(new int[] {i,j});
					}
				}
			}
		}
		return eligibleActivities;
	}
	
	
	/**
	 * Returns true only when every job of every project is marked, which ends the placement loop.
	 */
	private boolean allscheduled (boolean[][] scheduled) {
		for (int i = 0; i < scheduled.length; i++) {
			for (int j = 0; j < scheduled[i].length; j++) {
				if (!scheduled[i][j]) {
					return false;
				}
			}
		}
		return true;
	}
	
}
