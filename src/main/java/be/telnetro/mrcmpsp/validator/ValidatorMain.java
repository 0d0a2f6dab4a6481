/*
 * Command-line validator that reads an instance file and a schedule file and checks the schedule
 * with isFeasible. If the schedule is feasible it prints TPD, TMS and the weighted objective;
 * otherwise it prints a single infeasibility line. A wrong argument count, a missing file or a
 * read failure prints a message or stack trace and exits with status 1.
 */
package be.telnetro.mrcmpsp.validator;

import be.telnetro.mrcmpsp.io.MultiProjectReader;
import be.telnetro.mrcmpsp.io.ScheduleReader;
import be.telnetro.mrcmpsp.model.MultiProject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class ValidatorMain {

	public static void main(String[] args) {
		
		//Check command-line arguments
		if (args.length < 2 || args.length > 2) {
			System.err.println("Use the following two arguments: problemInstanceFile scheduleFile");
			System.exit(1);
		}
		
		//Retrieve problem instance file
		String problemInstanceFileString = args[0];
		File problemInstanceFile = new File(problemInstanceFileString);
		// Only existence is checked here, not that the path is a readable regular file.
		if (!problemInstanceFile.exists()) {
			System.err.println("File " + problemInstanceFile.getAbsolutePath() + " does not exist!");
			System.exit(1);
		}
		
		//Retrieve schedule file
		String scheduleFileString = args[1];
		File scheduleFile = new File(scheduleFileString);
		if (!scheduleFile.exists()) {
			System.err.println("File " + scheduleFile.getAbsolutePath() + " does not exist!");
			System.exit(1);
		}
		
		// projectFilePath is static and shared process-wide; it is reset before the instance is
		// loaded from the path given.
		MultiProjectReader.projectFilePath = "";
		
		try {
			
			//Load MultiProject for instance from Reader
			MultiProject mp = MultiProjectReader.readMultiProjectFromFile(problemInstanceFile);
			
			//Load Schedule from Reader
			Schedule schedule = ScheduleReader.readScheduleFromFile(mp, scheduleFile);
			
			//Check if Schedule is feasible
			List<ScheduleValidationException> validations = schedule.isFeasible();
			// Individual violations are already on stderr from isFeasible; the infeasible branch
			// adds only a summary line and main then returns normally.
			if (validations.isEmpty()) {
				//Schedule is feasible
				System.out.println("Schedule is feasible!");
				
				//Print TPD
				int TPD = schedule.getTPD();
				System.out.println("Schedule has TPD: " + TPD);
				
				//Print TMS
				int TMS = schedule.getTMS();
				System.out.println("Schedule has TMS: " + TMS);
				
				//Objective
				System.out.println("Schedule has total objective cost of " + schedule.getObjective());
				
			} else {
				//Schedule is not feasible
				System.err.println("Schedule is not feasible!");
			}
			
		} catch (FileNotFoundException e) {
			// Unlike the argument checks above, these failures print the full stack trace before
			// exiting with status 1.
			e.printStackTrace();
			System.exit(1);
		} catch (InfeasibleScheduleFileFormatException e) {
			e.printStackTrace();
			System.exit(1);
		}
		
	}

}
