/*
 * Early and late times of the example project, worked out by hand from its shortest durations
 * 0 3 2 4 3 5 2 0 and arcs 0-1 0-2 0-3 1-4 2-5 3-6 4-7 5-7 6-7.
 */
package be.telnetro.mrcmpsp.cpm;

import be.telnetro.mrcmpsp.io.MRCPSPReader;
import be.telnetro.mrcmpsp.model.Project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class CriticalPathMethodTest {

	@Test
	public void earlyAndLateTimesOfTheExampleProject() throws Exception {
		Project p = MRCPSPReader.readProjectFromFile(new File("data/MRCPSP/j20.mm/j2010_1.mm"));
		CriticalPathMethod cpm = new CriticalPathMethod();
		assertEquals(7, cpm.getCPMDuration(p, 7));
		assertArrayEquals(new int[] {0, 0, 0, 0, 3, 2, 4, 7}, cpm.es);
		assertArrayEquals(new int[] {0, 3, 2, 4, 6, 7, 6, 7}, cpm.ef);
		assertArrayEquals(new int[] {0, 1, 0, 1, 4, 2, 5, 7}, cpm.ls);
		assertArrayEquals(new int[] {0, 4, 2, 5, 7, 7, 7, 7}, cpm.lf);
		
		// without a horizon the late times count back from Integer.MAX_VALUE
		assertEquals(7, cpm.getCPMDuration(p));
		assertEquals(Integer.MAX_VALUE - 5, cpm.ls[5]);
	}
	
}
