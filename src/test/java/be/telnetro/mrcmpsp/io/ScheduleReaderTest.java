/*
 * The three format errors ScheduleReader reports, on the data/B instance.
 */
package be.telnetro.mrcmpsp.io;

import be.telnetro.mrcmpsp.validator.InfeasibleScheduleFileFormatException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.PrintWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test builds a schedule file whose first format error is known, reads it against the data/B
 * instance and compares the exception message.
 */
public class ScheduleReaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	/**
	 * Writes content to a fresh temporary file and returns the message of the format error it
	 * causes; if the read succeeds, fail ends the test, so the final return is never reached.
	 */
	private String error(String content) throws Exception {
		File file = tmp.newFile();
		PrintWriter pw = new PrintWriter(file);
		pw.print(content);
		pw.close();
		try {
			ScheduleReader.readScheduleFromFile(MultiProjectReader.readMultiProjectFromFile(new File("data/B/B-1.txt")), file);
		} catch (InfeasibleScheduleFileFormatException e) {
			return e.getMessage();
		}
		fail("no format error");
		return null;
	}
	
	@Test
	public void reportsLinesThatAreNotFourIntegers() throws Exception {
		assertEquals("Line 2 is not four integers: 0 1 0", error("0\t0\t0\t0\n0 1 0\n"));
		// Four tokens, but 1.5 is no int, so Integer.parseInt fails and gives the same message.
		assertEquals("Line 1 is not four integers: 0 1 0 1.5", error("0 1 0 1.5\n"));
	}
	
	@Test
	public void reportsProjectsJobsAndModesTheInstanceLacks() throws Exception {
		assertEquals("Line 1 names a project, job or mode that the instance lacks: 2 0 0 0", error("2 0 0 0\n"));
		assertEquals("Line 1 names a project, job or mode that the instance lacks: 1 7 0 0", error("1 7 0 0\n"));
		// job 6 of project 0 has the single mode 0
		assertEquals("Line 1 names a project, job or mode that the instance lacks: 0 5 1 0", error("0 5 1 0\n"));
	}
	
	@Test
	public void reportsJobsWithoutLine() throws Exception {
		// Blank lines are skipped but still counted; every job of project 0 gets a line and
		// project 1 none. The missing-line check runs project by project and job by job, so job 0
		// of project 1 is reported first.
		StringBuilder sb = new StringBuilder("\n");
		for (int j = 0; j < 8; j++)
			sb.append("0\t" + j + "\t0\t0\n\n");
		assertEquals("Activity 0 of project 1 has no line!", error(sb.toString()));
	}
	
}
