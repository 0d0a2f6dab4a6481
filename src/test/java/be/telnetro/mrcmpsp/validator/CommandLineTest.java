/*
 * Runs ValidatorMain and QualificationEvaluator as their users do, in a separate JVM, because both
 * end with System.exit on errors. The schedules come from SimpleGreedy on the data/B instance.
 */
package be.telnetro.mrcmpsp.validator;

import be.telnetro.mrcmpsp.io.MultiProjectReader;
import be.telnetro.mrcmpsp.io.ScheduleWriter;
import be.telnetro.mrcmpsp.methods.SimpleGreedy;
import be.telnetro.mrcmpsp.model.MultiProject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommandLineTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	/**
	 * A fresh schedule per call, since the tests change it with addEntry.
	 */
	private Schedule greedy() throws Exception {
		MultiProject mp = MultiProjectReader.readMultiProjectFromFile(new File("data/B/B-1.txt"));
		return new SimpleGreedy().scheduleAndOptimize(mp);
	}
	
	/**
	 * Runs a main of the validator package in dir and returns what it printed on both streams.
	 */
	private static String run(File dir, int expectedExit, String main, String... args) throws Exception {
		// The child JVM is the one running the tests, with the compiled classes as its classpath,
		// given as an absolute path because the child may run in another directory.
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				new File("target/classes").getAbsolutePath(), "be.telnetro.mrcmpsp.validator." + main));
		cmd.addAll(Arrays.asList(args));
		// Standard error is merged into standard output, so one stream carries all output. It is
		// read to its end before waitFor, so a full pipe cannot block the child.
		Process process = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		InputStream in = process.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		String output = out.toString("UTF-8");
		// The output is the failure message, so a wrong exit code shows what the child printed.
		assertEquals(output, expectedExit, process.waitFor());
		return output;
	}
	
	@Test
	public void validatorReportsFeasibleInfeasibleAndMalformedSchedules() throws Exception {
		Schedule schedule = greedy();
		File feasible = tmp.newFile();
		ScheduleWriter.writeScheduleToFile(schedule, feasible);
		String out = run(new File("."), 0, "ValidatorMain", "data/B/B-1.txt", feasible.getPath());
		assertTrue(out, out.contains("Schedule is feasible!\nSchedule has TPD: " + schedule.getTPD()
				+ "\nSchedule has TMS: " + schedule.getTMS() + "\nSchedule has total objective cost of " + schedule.getObjective()));
		
		// project 1 is released at 2, so its source may not start at 0
		schedule.addEntry(1, 0, 0, 0);
		// The changed schedule still reaches the validator, which reports the breach and exits
		// with 0.
		File infeasible = tmp.newFile();
		ScheduleWriter.writeScheduleToFile(schedule, infeasible);
		out = run(new File("."), 0, "ValidatorMain", "data/B/B-1.txt", infeasible.getPath());
		assertTrue(out, out.contains("Activity 0 of project 1 before project release date!"));
		assertTrue(out, out.contains("Schedule is not feasible!"));
		assertTrue(out, !out.contains("Schedule is feasible!"));
		
		File malformed = tmp.newFile();
		PrintWriter pw = new PrintWriter(malformed);
		// zero is not an integer, so ScheduleReader throws and the validator exits with 1.
		pw.println("0 0 zero 0");
		pw.close();
		out = run(new File("."), 1, "ValidatorMain", "data/B/B-1.txt", malformed.getPath());
		assertTrue(out, out.contains("InfeasibleScheduleFileFormatException: Line 1"));
	}
	
	@Test
	public void evaluatorWritesOneRowPerInstanceWithInfForInfeasibleSolutions() throws Exception {
		Schedule schedule = greedy();
		// A feasible run's cell in the summary: its objective and a tab.
		String obj = schedule.getObjective() + "\t";
		File work = tmp.newFolder();
		File solutions = new File(work, "sols");
		// Absolute paths, because the evaluator runs in work and project file names are resolved
		// from the working directory.
		String project = new File("data/MRCPSP/j20.mm").getAbsolutePath() + "/";
		// Ten instance files, each with ten solutions sol.set-i-r. ScheduleWriter creates the
		// missing sols folder.
		for (int i = 1; i <= 10; i++) {
			PrintWriter pw = new PrintWriter(new File(work, "set-" + i + ".txt"));
			pw.println("2\n0 " + project + "j2010_1.mm\n2 " + project + "j2010_2.mm\n1\n0 6");
			pw.close();
			for (int r = 1; r <= 10; r++)
				ScheduleWriter.writeScheduleToFile(schedule, new File(solutions, "sol.set-" + i + "-" + r + ".txt"));
		}
		// Replaces run 2 of set-1 with an infeasible schedule, which should show as inf.
		schedule.addEntry(1, 0, 0, 0);
		ScheduleWriter.writeScheduleToFile(schedule, new File(solutions, "sol.set-1-2.txt"));
		
		// Runs in work, so the relative names sols and summary.txt resolve there.
		run(work, 0, "QualificationEvaluator", "sols", "summary.txt", "set");
		
		Scanner sc = new Scanner(new File(work, "summary.txt"));
		StringBuilder nine = new StringBuilder();
		// Nine objective cells. Dropping one cell leaves eight after set-1's run 1 and its inf,
		// ten cells in all.
		for (int r = 0; r < 9; r++)
			nine.append(obj);
		assertEquals("set-1\t" + obj + "inf\t" + nine.substring(obj.length()), sc.nextLine());
		// The other instances have ten feasible cells each: nine plus one.
		for (int i = 2; i <= 10; i++)
			assertEquals("set-" + i + "\t" + nine + obj, sc.nextLine());
		// One row per instance and nothing more.
		assertTrue(!sc.hasNextLine());
		sc.close();
	}
	
}
