/*
 * Reads one project in the PSPLIB multi-mode (.mm) layout. Jobs, modes and successors are 1-based
 * in the file and 0-based in the Project; renewable resources come first, then nonrenewable ones.
 * Header lines it does not know are skipped.
 */
package be.telnetro.mrcmpsp.io;

import be.telnetro.mrcmpsp.model.Project;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class MRCPSPReader {

	public static Project readProjectFromFile(File file) throws FileNotFoundException {
		Scanner sc = new Scanner(file);
		Project project = new Project();
		project.name = file.getName();
		int nrOfRen = 0;
		int nrOfNonren = 0;
		
		while (sc.hasNextLine()) {
			String line = sc.nextLine().trim();
			if (line.startsWith("jobs")) {
				project.nrOfJobs = valueAfterColon(line);
			} else if (line.startsWith("- renewable")) {
				nrOfRen = valueAfterColon(line);
			} else if (line.startsWith("- nonrenewable")) {
				nrOfNonren = valueAfterColon(line);
			} else if (line.startsWith("PRECEDENCE RELATIONS")) {
				// skip the column header
				sc.nextLine();
				project.nrOfModes = new int[project.nrOfJobs];
				project.successors = new int[project.nrOfJobs][];
				for (int j = 0; j < project.nrOfJobs; j++) {
					sc.nextInt();
					project.nrOfModes[j] = sc.nextInt();
					project.successors[j] = new int[sc.nextInt()];
					for (int k = 0; k < project.successors[j].length; k++)
						project.successors[j][k] = sc.nextInt() - 1;
				}
			} else if (line.startsWith("REQUESTS/DURATIONS")) {
				// skip the column header and the dashes
				sc.nextLine();
				sc.nextLine();
				project.nrOfResources = nrOfRen + nrOfNonren;
				project.modeDurations = new int[project.nrOfJobs][];
				project.modeResReq = new int[project.nrOfJobs][][];
				for (int j = 0; j < project.nrOfJobs; j++) {
					project.modeDurations[j] = new int[project.nrOfModes[j]];
					project.modeResReq[j] = new int[project.nrOfModes[j]][project.nrOfResources];
					for (int mode = 0; mode < project.nrOfModes[j]; mode++) {
						// only the first mode line of a job starts with the job number
						if (mode == 0)
							sc.nextInt();
						sc.nextInt();
						project.modeDurations[j][mode] = sc.nextInt();
						for (int r = 0; r < project.nrOfResources; r++)
							project.modeResReq[j][mode][r] = sc.nextInt();
					}
				}
			} else if (line.startsWith("RESOURCEAVAILABILITIES")) {
				// skip the resource names
				sc.nextLine();
				project.cap = new int[project.nrOfResources];
				for (int r = 0; r < project.nrOfResources; r++)
					project.cap[r] = sc.nextInt();
			}
		}
		sc.close();
		
		project.renRes = new int[nrOfRen];
		for (int r = 0; r < nrOfRen; r++)
			project.renRes[r] = r;
		project.nonrenRes = new int[nrOfNonren];
		for (int r = 0; r < nrOfNonren; r++)
			project.nonrenRes[r] = nrOfRen + r;
		
		// Jobs are visited in ascending order, so every predecessor list ends up ascending.
		List<List<Integer>> preds = new ArrayList<List<Integer>>();
		for (int j = 0; j < project.nrOfJobs; j++)
			preds.add(new ArrayList<Integer>());
		for (int j = 0; j < project.nrOfJobs; j++)
			for (int succ : project.successors[j])
				preds.get(succ).add(j);
		project.predecessors = new int[project.nrOfJobs][];
		for (int j = 0; j < project.nrOfJobs; j++) {
			project.predecessors[j] = new int[preds.get(j).size()];
			for (int k = 0; k < project.predecessors[j].length; k++)
				project.predecessors[j][k] = preds.get(j).get(k);
		}
		
		return project;
	}
	
	/**
	 * Reads the first number after the colon, for example 2 from "- renewable : 2 R".
	 */
	private static int valueAfterColon(String line) {
		return Integer.parseInt(line.substring(line.indexOf(':') + 1).trim().split("\\s+")[0]);
	}
	
}
