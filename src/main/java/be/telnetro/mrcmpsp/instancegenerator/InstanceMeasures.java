/*
 * Measures of a multi-project instance. GCPD is the largest release date plus critical path
 * duration. AUF gives, per global resource, the mean utilization of the early-start schedule over
 * the intervals cut at the projects' early finishes; resources that are not global get 0.
 */
package be.telnetro.mrcmpsp.instancegenerator;

import be.telnetro.mrcmpsp.cpm.CriticalPathMethod;
import be.telnetro.mrcmpsp.model.MultiProject;
import be.telnetro.mrcmpsp.model.Project;

import java.util.TreeSet;

public class InstanceMeasures {

	public static int getGCPD(MultiProject mp) {
		CriticalPathMethod cpm = new CriticalPathMethod();
		int gcpd = 0;
		for (int i = 0; i < mp.n; i++)
			gcpd = Math.max(gcpd, mp.r[i] + cpm.getCPMDuration(mp.projects[i]));
		return gcpd;
	}
	
	public static double[] getAUF(MultiProject mp) {
		int gcpd = getGCPD(mp);
		double[] auf = new double[mp.nrOfResources];
		int[][] usage = new int[mp.nrOfResources][gcpd];
		// Interval bounds: time 0 and each project's early finish, the largest being GCPD.
		TreeSet<Integer> bounds = new TreeSet<Integer>();
		bounds.add(0);
		
		CriticalPathMethod cpm = new CriticalPathMethod();
		for (int i = 0; i < mp.n; i++) {
			Project p = mp.projects[i];
			bounds.add(mp.r[i] + cpm.getCPMDuration(p));
			for (int j = 0; j < p.nrOfJobs; j++) {
				// the shortest mode, the lowest index on ties, as CriticalPathMethod takes it
				int mode = 0;
				for (int k = 1; k < p.nrOfModes[j]; k++)
					if (p.modeDurations[j][k] < p.modeDurations[j][mode])
						mode = k;
				int start = mp.r[i] + cpm.es[j];
				for (int t = start; t < start + p.modeDurations[j][mode]; t++)
					for (int r = 0; r < mp.nrOfResources; r++)
						if (mp.global[r])
							usage[r][t] += p.modeResReq[j][mode][r];
			}
		}
		
		for (int r = 0; r < mp.nrOfResources; r++) {
			if (!mp.global[r])
				continue;
			double sum = 0;
			int from = 0;
			for (int to : bounds.tailSet(0, false)) {
				int demand = 0;
				for (int t = from; t < to; t++)
					demand += usage[r][t];
				sum += demand / (double) ((to - from) * mp.globalCap[r]);
				from = to;
			}
			auf[r] = sum / (bounds.size() - 1);
		}
		return auf;
	}
	
}
