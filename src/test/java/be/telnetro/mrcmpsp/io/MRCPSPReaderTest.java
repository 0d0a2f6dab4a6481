/*
 * Reads the example project file that test.MRCPSPReaderTest reads and checks it against the file.
 */
package be.telnetro.mrcmpsp.io;

import be.telnetro.mrcmpsp.model.Project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class MRCPSPReaderTest {

	@Test
	public void readsTheExampleProject() throws Exception {
		Project p = MRCPSPReader.readProjectFromFile(new File("data/MRCPSP/j20.mm/j2010_1.mm"));
		assertEquals("j2010_1.mm", p.name);
		assertEquals(8, p.nrOfJobs);
		assertEquals(4, p.nrOfResources);
		assertArrayEquals(new int[] {0, 1}, p.renRes);
		assertArrayEquals(new int[] {2, 3}, p.nonrenRes);
		assertArrayEquals(new int[] {5, 4, 12, 10}, p.cap);
		assertArrayEquals(new int[] {1, 2, 2, 3, 2, 1, 2, 1}, p.nrOfModes);
		// job 4 of the file: three modes, only the first line carrying the job number
		assertArrayEquals(new int[] {4, 6, 8}, p.modeDurations[3]);
		assertArrayEquals(new int[] {3, 2, 4, 0}, p.modeResReq[3][0]);
		assertArrayEquals(new int[] {1, 1, 0, 2}, p.modeResReq[3][2]);
		assertArrayEquals(new int[] {0, 0, 0, 0}, p.modeResReq[7][0]);
		assertArrayEquals(new int[] {1, 2, 3}, p.successors[0]);
		assertArrayEquals(new int[0], p.successors[7]);
		assertArrayEquals(new int[] {4, 5, 6}, p.predecessors[7]);
		assertArrayEquals(new int[0], p.predecessors[0]);
	}
	
}
