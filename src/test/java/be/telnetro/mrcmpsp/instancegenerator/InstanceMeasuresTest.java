/*
 * The instance measures run of test.MultiProjectReaderTest, and AUF and GCPD on a small instance
 * worked out by hand.
 */
package be.telnetro.mrcmpsp.instancegenerator;

import be.telnetro.mrcmpsp.io.MultiProjectReader;
import be.telnetro.mrcmpsp.model.MultiProject;
import be.telnetro.mrcmpsp.test.MultiProjectReaderTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstanceMeasuresTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	@Test
	public void measuresRunPrintsOneRowPerInstance() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream row = new ByteArrayOutputStream();
		System.setOut(new PrintStream(row, true, "UTF-8"));
		try {
			MultiProjectReaderTest.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("X-1.txt\t2\t6\ttrue\ttrue\t1.2083333333333335\t0.9357142857142857\t6.0\t16\t9\t" + System.lineSeparator(),
				row.toString("UTF-8"));
	}
	
	/**
	 * Writes a project with two renewable resources and no nonrenewable one. Each job is
	 * "successors; duration R1 R2, ..." for its modes, 1-based as in the file.
	 */
	private String project(String name, String... jobs) throws Exception {
		File file = tmp.newFile(name);
		PrintWriter pw = new PrintWriter(file);
		pw.println("jobs (incl. supersource/sink ):  " + jobs.length);
		pw.println("  - renewable                 :  2   R\n  - nonrenewable              :  0   N");
		pw.println("PRECEDENCE RELATIONS:\njobnr.    #modes  #successors   successors");
		for (int j = 0; j < jobs.length; j++) {
			String[] part = jobs[j].split(";");
			String succ = part[0].trim();
			pw.println((j + 1) + " " + part[1].split(",").length + " " + (succ.isEmpty() ? 0 : succ.split(" ").length) + " " + succ);
		}
		pw.println("REQUESTS/DURATIONS:\njobnr. mode duration  R 1  R 2\n---");
		for (int j = 0; j < jobs.length; j++) {
			String[] modes = jobs[j].split(";")[1].split(",");
			for (int k = 0; k < modes.length; k++)
				pw.println((k == 0 ? (j + 1) + " " : "") + (k + 1) + " " + modes[k]);
		}
		pw.println("RESOURCEAVAILABILITIES:\n  R 1  R 2\n    4    3");
		pw.close();
		return file.getAbsolutePath();
	}
	
	@Test
	public void aufAndGcpdByHand() throws Exception {
		// A: job 1 in its shortest mode (the second) needs 2 of resource 0 over [0,2), job 2 needs
		// 1 over [0,3); early finish 3.
		String a = project("a.mm", "2 3; 0 0 0", "4; 4 1 0, 2 2 3", "4; 3 1 2", "; 0 0 0");
		// B, released at 2: job 1 needs 3 over [2,4); early finish 4.
		String b = project("b.mm", "2; 0 0 0", "3; 2 3 1", "; 0 0 0");
		File instance = tmp.newFile("instance.txt");
		PrintWriter pw = new PrintWriter(instance);
		pw.println("2\n0 " + a + "\n2 " + b + "\n1\n0 4");
		pw.close();
		MultiProject mp = MultiProjectReader.readMultiProjectFromFile(instance);
		
		assertEquals(4, InstanceMeasures.getGCPD(mp));
		// Intervals [0,3) and [3,4) with demands 3 + 3 + 4 and 3 against capacity 4:
		// (10 / 12 + 3 / 4) / 2 = 19 / 24; resource 1 is local.
		assertArrayEquals(new double[] {19.0 / 24, 0}, InstanceMeasures.getAUF(mp), 1e-12);
	}
	
}
