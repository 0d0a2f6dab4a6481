/*
 * Scores a set of solution files into a tab-separated summary. For each of ten instances named
 * setName-i.txt it reads the instance, then reads ten solution files sol.setName-i-r.txt from the
 * given directory. It checks each solution and writes either its objective or inf, so every
 * instance becomes one row headed by its name. A missing instance or solution file, or a malformed
 * schedule file, prints a trace and exits the program.
 */
package be.telnetro.mrcmpsp.validator;

import be.telnetro.mrcmpsp.io.MultiProjectReader;
import be.telnetro.mrcmpsp.io.ScheduleReader;
import be.telnetro.mrcmpsp.model.MultiProject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.List;

public class QualificationEvaluator {

	public static void main(String[] args) throws FileNotFoundException {
		
		//Check command-line arguments
		if (args.length < 3 || args.length > 3) {
			System.err.println("Use the following three arguments: solutiondirectory summaryfile setName");
			System.exit(1);
		}
		
		//Retrieve solution directory
		String solutionDirectoryString = args[0];
		File solutionDirectoryFile = new File(solutionDirectoryString);
		if (!(solutionDirectoryFile.exists() && solutionDirectoryFile.isDirectory())) {
			System.err.println("Directory " + solutionDirectoryFile.getAbsolutePath() + " does not exist!");
			System.exit(1);
		}
		
		//Retrieve summary
		String summaryFileString = args[1];
		File summaryFile = new File(summaryFileString);
		
		//Retrieve set name
		String setName = args[2];
		
		// PrintWriter creates or truncates the summary file and throws FileNotFoundException,
		// declared by main, if the file cannot be opened.
		PrintWriter pw = new PrintWriter(summaryFile);
		
		// Instances 1 to 10, each with runs 1 to 10, give ten rows of ten scores unless an exit
		// ends the run early.
		for (int i = 1; i<= 10; i++) {
			
			// projectFilePath is static, so this reset applies to every later read by
			// MultiProjectReader in the process.
			MultiProjectReader.projectFilePath = "";		
			
			pw.print(setName+"-"+i+"\t");
			// Flushing keeps the rows already written in the file if a later failure calls
			// System.exit, which skips close.
			pw.flush();
			
			try {				
				MultiProject mp = MultiProjectReader.readMultiProjectFromFile(new File(setName+"-"+i+".txt"));
				
				for (int r = 1; r<=10; r++) {		
				
					// This read sits outside the inner try, so a missing or malformed solution
					// file reaches the outer catches and ends the whole run instead of scoring
					// inf.
					Schedule schedule = ScheduleReader.readScheduleFromFile(mp, new File(solutionDirectoryString+"/sol."+setName+"-"+i+"-"+r+".txt"));
				
					try {
					//Check if Schedule is feasible
						List<ScheduleValidationException> validations = schedule.isFeasible();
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
							long obj = schedule.getObjective();
							System.out.println("Schedule has total objective cost of " + obj);
						
							pw.print(obj+"\t");
							
						} else {
							//Schedule is not feasible
							System.err.println("Schedule is not feasible!");
							pw.print("inf"+"\t");
							pw.flush();
						}
				
					} catch (Exception e) {
							pw.print("inf"+"\t");
							pw.flush();
					}
					
				}
			
			
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				System.exit(1);
			} catch (InfeasibleScheduleFileFormatException e) {
				e.printStackTrace();
				System.exit(1);
			}
			pw.println();
			pw.flush();
		}
		pw.close();
	}
}
