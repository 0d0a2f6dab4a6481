/*
 * For each file in a fixed directory, reads the instance, builds and improves a schedule with
 * SimpleGreedy, and checks it with isFeasible. A feasible schedule gets its TPD and TMS printed,
 * is shown in the visualizer and is written to a results file with the input's name. An infeasible
 * schedule has each of its violations printed to stderr, and any exception its stack trace.
 */
package be.telnetro.mrcmpsp.test;

import be.telnetro.mrcmpsp.gui.ScheduleVizualizer;
import be.telnetro.mrcmpsp.io.MultiProjectReader;
import be.telnetro.mrcmpsp.io.ScheduleWriter;
import be.telnetro.mrcmpsp.methods.SimpleGreedy;
import be.telnetro.mrcmpsp.model.MultiProject;
import be.telnetro.mrcmpsp.validator.Schedule;
import be.telnetro.mrcmpsp.validator.ScheduleValidationException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class SimpleGreedyTest {

	public static void main(String[] args) throws FileNotFoundException {
		File dir = new File("data/B/");

		SimpleGreedy sg = new SimpleGreedy();

		for (File file : dir.listFiles()) {
			System.out.print(file.getName() + ":");

			try {
				MultiProject mp = MultiProjectReader
						.readMultiProjectFromFile(file);
				Schedule schedule;
				
				schedule = sg.scheduleAndOptimize(mp);
				
				List<ScheduleValidationException> validations = schedule
						.isFeasible();
				if (validations.isEmpty()) {
					// schedule is feasible
					System.out.println("(TPD:"+schedule.getTPD() +" , TMS: "+schedule.getTMS()+")");
					ScheduleVizualizer.vizualizeSchedule(schedule);
					// The output file takes the input file's name inside results/solutions, so
					// each instance maps to exactly one solution file.
					ScheduleWriter.writeScheduleToFile(schedule,new File("results/solutions/"+file.getName()));
				} else {
					// schedule is infeasible
					System.err.println("Schedule is not feasible!");
					// isFeasible has already printed each message to stderr as it found it, so
					// each violation appears twice.
					for (int v = 0; v < validations.size(); v++) {
						System.err.println(validations.get(v).getMessage());
					}
				}
			} catch (Exception e) {
				// Any exception, from reading through writing, ends the current output line and is
				// printed, and the loop moves on to the next file.
				System.out.println();
				e.printStackTrace();
			}
		}

	}
}
