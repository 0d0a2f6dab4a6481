/*
 * Reads a schedule file as ScheduleWriter writes it: one line per job with project, job, mode and
 * start separated by white space, all 0-based. Blank lines are skipped. A line that is not four
 * integers, a project, job or mode that the instance lacks, or a job without a line is a format
 * error.
 */
package be.telnetro.mrcmpsp.io;

import be.telnetro.mrcmpsp.model.MultiProject;
import be.telnetro.mrcmpsp.validator.InfeasibleScheduleFileFormatException;
import be.telnetro.mrcmpsp.validator.Schedule;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

public class ScheduleReader {

	public static Schedule readScheduleFromFile(MultiProject mp, File file) throws FileNotFoundException, InfeasibleScheduleFileFormatException {
		Schedule schedule = new Schedule(mp);
		boolean[][] read = new boolean[mp.n][];
		for (int p = 0; p < mp.n; p++)
			read[p] = new boolean[mp.projects[p].nrOfJobs];
		
		Scanner sc = new Scanner(file);
		try {
			int lineNr = 0;
			while (sc.hasNextLine()) {
				String line = sc.nextLine().trim();
				lineNr++;
				if (line.isEmpty())
					continue;
				String[] tokens = line.split("\\s+");
				int[] v = new int[4];
				try {
					if (tokens.length != 4)
						throw new NumberFormatException();
					for (int k = 0; k < 4; k++)
						v[k] = Integer.parseInt(tokens[k]);
				} catch (NumberFormatException e) {
					throw new InfeasibleScheduleFileFormatException("Line " + lineNr + " is not four integers: " + line);
				}
				if (v[0] < 0 || v[0] >= mp.n || v[1] < 0 || v[1] >= mp.projects[v[0]].nrOfJobs
						|| v[2] < 0 || v[2] >= mp.projects[v[0]].nrOfModes[v[1]])
					throw new InfeasibleScheduleFileFormatException("Line " + lineNr + " names a project, job or mode that the instance lacks: " + line);
				schedule.addEntry(v[0], v[1], v[2], v[3]);
				read[v[0]][v[1]] = true;
			}
		} finally {
			sc.close();
		}
		
		for (int p = 0; p < mp.n; p++)
			for (int j = 0; j < mp.projects[p].nrOfJobs; j++)
				if (!read[p][j])
					throw new InfeasibleScheduleFileFormatException("Activity " + j + " of project " + p + " has no line!");
		
		return schedule;
	}
	
}
