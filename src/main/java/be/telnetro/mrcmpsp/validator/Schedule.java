/*
 * Stores a start time and a chosen mode for every job of every project of a MultiProject, indexed
 * [project][job], and derives measures from them. A project's delay is the start of its last job
 * minus its release date, less the critical-path duration from CriticalPathMethod. isFeasible
 * checks release dates, precedences, per-project non-renewable totals and per-period renewable
 * usage, both local and global. It collects one ScheduleValidationException for each breach.
 * addEntry fills the arrays, and any entry it never sets keeps start 0 and mode 0.
 */
package be.telnetro.mrcmpsp.validator;

import be.telnetro.mrcmpsp.cpm.CriticalPathMethod;
import be.telnetro.mrcmpsp.model.MultiProject;

import java.util.ArrayList;
import java.util.List;

public class Schedule {

	private MultiProject mp;
	/**
	 * s holds start times and m holds mode indexes, both [project][job]; the getters return these
	 * arrays themselves, so callers can change them in place.
	 */
	private int[][] s;
	private int[][] m;
	
	public boolean optimal;
	
	/**
	 * mp.n and each project's nrOfJobs must be set before construction, because every row is sized
	 * from them.
	 */
	public Schedule(MultiProject mp) {
		super();
		this.mp = mp;
		this.s = new int[mp.n][];
		this.m = new int[mp.n][];
		
		for (int p = 0; p < mp.n; p++) {
			s[p] = new int[mp.projects[p].nrOfJobs];
			m[p] = new int[mp.projects[p].nrOfJobs];
		}
		
	}
	
	/**
	 * Overwrites any earlier entry for the same job, and bounds are enforced only by the array
	 * accesses themselves.
	 */
	public void addEntry(int project, int job, int mode, int start) {
		s[project][job] = start;
		m[project][job] = mode;
	}
	
	/**
	 * Takes the latest start of any project's last job, not reduced by release dates; for example,
	 * last-job starts of 12 and 17 give 17, and an empty instance gives 0.
	 */
	public int getTMS() {

		int tms = 0;
		
		for (int i = 0; i < this.mp.n; i++) {
			
			if (s[i][this.mp.projects[i].nrOfJobs - 1] > tms)
				tms = s[i][this.mp.projects[i].nrOfJobs - 1];
			
		}
		
		return tms;
		
	}
	
	public double getAPD() {
		
		CriticalPathMethod cpm = new CriticalPathMethod();
		
		double pdSum = 0;
		
		for (int i = 0; i < this.mp.n; i++) {
			int ms = (s[i][this.mp.projects[i].nrOfJobs-1] - this.mp.r[i]);
			int cpd = cpm.getCPMDuration(mp.projects[i]);
			// Example: last job start 25, release date 5 and critical path 14 give a makespan of
			// 20 and a delay of 6.
			int pd = ms - cpd;
			pdSum += pd;
		}
		
		// pdSum is a double, so this divides in floating point; with n equal to 0 it yields NaN.
		return pdSum / this.mp.n;
		
	}
	
	/**
	 * Same delay sum as getAPD without the division by n, kept as an int.
	 */
	public int getTPD() {
		
		CriticalPathMethod cpm = new CriticalPathMethod();
		
		int pdSum = 0;
		
		for (int i = 0; i < this.mp.n; i++) {
			int ms = (s[i][this.mp.projects[i].nrOfJobs-1] - this.mp.r[i]);
			int cpd = cpm.getCPMDuration(mp.projects[i]);
			int pd = ms - cpd;
			pdSum += pd;
		}
		
		return pdSum;
		
	}
	
	/**
	 * Per-project delays in project order, computed the same way as in getTPD.
	 */
	public int[] getProjectDelays() {
		int[] pds = new int[this.mp.n];
		
		CriticalPathMethod cpm = new CriticalPathMethod();
		
		for (int i = 0; i < this.mp.n; i++) {
			int ms = (s[i][this.mp.projects[i].nrOfJobs-1] - this.mp.r[i]);
			int cpd = cpm.getCPMDuration(mp.projects[i]);
			int pd = ms - cpd;
			pds[i] = pd;
		}
		
		return pds;
	}
	
	public long getObjective() {
		
		// Multiplying by 1L first widens to long, so TPD times the weight cannot overflow an int;
		// for example, TPD 2, weight 100000 and TMS 30 give 200030.
		return this.getTPD() * 1L * mp.TPDWeight + this.getTMS();
		
	}
	
	/**
	 * Runs every check without stopping at the first breach and prints each message to stderr as
	 * it goes; an empty returned list means the schedule is feasible.
	 */
	public List<ScheduleValidationException> isFeasible() {
		
		List<ScheduleValidationException> exceptionList = new ArrayList<ScheduleValidationException>();
		
		///Check release dates
		for (int i = 0; i < mp.n; i++)
			for (int j = 0; j < mp.projects[i].nrOfJobs; j++)
				if (s[i][j] < mp.r[i]) {
						ScheduleValidationException e = new ScheduleValidationException("Activity " + j + " of project " + i + " before project release date!");
						exceptionList.add(e);
						System.err.println(e.getMessage());
					}
		
		//Check precedence constraints
		for (int i = 0; i < mp.n; i++)
			for (int j = 0; j < mp.projects[i].nrOfJobs; j++) {
				// When the successor and predecessor lists agree, each arc is checked from both
				// ends, so one breach can be reported twice.
				for (int succ: mp.projects[i].successors[j])
					if (s[i][j] + mp.projects[i].modeDurations[j][m[i][j]] > s[i][succ]) {
						ScheduleValidationException e = new ScheduleValidationException("Activity " + j + " of project " + i + " finishes after successor (" + succ + ") start time!");
						exceptionList.add(e);
						System.err.println(e.getMessage());
					}
				for (int pred: mp.projects[i].predecessors[j])
					if (s[i][pred] + mp.projects[i].modeDurations[pred][m[i][pred]] > s[i][j]) {
						ScheduleValidationException e = new ScheduleValidationException("Activity " + j + " of project " + i + " starts before predecessor (" + pred + ") end time!");
						exceptionList.add(e);
						System.err.println(e.getMessage());
					}
				}
		
		//Check local non-renewable resource capacity
		for (int i = 0; i < mp.n; i++)
			for (int nonr: mp.projects[i].nonrenRes) {
				int usage = 0;
				for (int j = 0; j < mp.projects[i].nrOfJobs; j++) {
					usage+=mp.projects[i].modeResReq[j][m[i][j]][nonr];
				}
				if (usage>mp.projects[i].cap[nonr]) {
					ScheduleValidationException e = new ScheduleValidationException("Capacity of local non-renewable resource " + nonr + " of project " + i + " violated with " + (usage-mp.projects[i].cap[nonr]) + " units!");
					exceptionList.add(e);
					System.err.println(e.getMessage());
				}
			}
		
		
		// Latest job finish over all projects; it sets the length of the global usage timeline.
		int maxT = 0;
		
		//Check local renewable resource capacity
		for (int i = 0; i < mp.n; i++) {
			
			// Usage is counted over periods [0, T), where T is the latest finish of the project's
			// jobs.
			int T = 0;
			for (int j = 0; j<mp.projects[i].nrOfJobs; j++)
				if (s[i][j]+mp.projects[i].modeDurations[j][m[i][j]] > T)
					T = s[i][j]+mp.projects[i].modeDurations[j][m[i][j]];
			if (T>maxT)
			    	maxT = T;
			
			// Rows are indexed by the resource ID itself, so each renewable ID must be below
			// renRes.length.
			int[][] uLine = new int[mp.projects[i].renRes.length][T];
			
			for (int resID:mp.projects[i].renRes)
				if (!mp.global[resID]) {
					for (int j = 0; j<mp.projects[i].nrOfJobs; j++)
							for (int t=s[i][j]; t<s[i][j]+mp.projects[i].modeDurations[j][m[i][j]]; t++) {
								// Adds the job's demand to each period it runs, the half-open
								// range [start, start + duration).
								uLine[resID][t]+=mp.projects[i].modeResReq[j][m[i][j]][resID];
							}
			
					for (int t = 0; t<T; t++)
						if (uLine[resID][t]>mp.projects[i].cap[resID]) {
							ScheduleValidationException e = new ScheduleValidationException("Capacity of local renewable resource " + resID + " of project " + i + " violated with " + (uLine[resID][t]-mp.projects[i].cap[resID]) + " units at time " + t + "!");
							exceptionList.add(e);
							System.err.println(e.getMessage());
						}
				}
		}
		
		//Check global renewable resource capacity
		int[][] guLine = new int[mp.nrOfResources][maxT];
		
		for (int r = 0; r<mp.nrOfResources; r++)
			if (mp.global[r]) {
				// r is also used as the resource index inside each project, so projects must
				// number resources the same way as the MultiProject.
				for (int i = 0; i<mp.n; i++)	
					for (int j = 0; j<mp.projects[i].nrOfJobs; j++)
							for (int t=s[i][j]; t<s[i][j]+mp.projects[i].modeDurations[j][m[i][j]]; t++) {
								guLine[r][t]+=mp.projects[i].modeResReq[j][m[i][j]][r];
							}
		
				for (int t = 0; t<maxT; t++)
					if (guLine[r][t]>mp.globalCap[r]) {
						ScheduleValidationException e = new ScheduleValidationException("Capacity of global renewable resource " + r + " violated with " + (guLine[r][t]-mp.globalCap[r]) + " units at time " + t + "!");
						exceptionList.add(e);
						System.err.println(e.getMessage());
					}
			}
		
		
		return exceptionList;
		
	}

	public MultiProject getMp() {
		return mp;
	}

	public void setMp(MultiProject mp) {
		this.mp = mp;
	}

	public int[][] getS() {
		return s;
	}

	public void setS(int[][] s) {
		this.s = s;
	}

	public int[][] getM() {
		return m;
	}

	public void setM(int[][] m) {
		this.m = m;
	}
	
	@Override
	public String toString() {
		// Prints one line per job with project, job, mode and start separated by tabs; for
		// example, project 0, job 3, mode 1, start 12 gives 0 3 1 12.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mp.n; i++)
			for (int j = 0; j < mp.projects[i].nrOfJobs; j++) 
				sb.append(i+"\t"+j+"\t"+m[i][j]+"\t"+s[i][j]+"\n");
		return sb.toString();
	}
	
	
}
