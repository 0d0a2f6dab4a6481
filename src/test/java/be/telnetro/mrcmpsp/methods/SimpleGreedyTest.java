/*
 * Solves the data/B instance as test.SimpleGreedyTest does and keeps the schedule in a file.
 */
package be.telnetro.mrcmpsp.methods;

import be.telnetro.mrcmpsp.io.MultiProjectReader;
import be.telnetro.mrcmpsp.io.ScheduleReader;
import be.telnetro.mrcmpsp.io.ScheduleWriter;
import be.telnetro.mrcmpsp.model.MultiProject;
import be.telnetro.mrcmpsp.validator.Schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleGreedyTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	@Test
	public void solvesFeasiblyAndTheFileGivesTheScheduleBack() throws Exception {
		MultiProject mp = MultiProjectReader.readMultiProjectFromFile(new File("data/B/B-1.txt"));
		Schedule schedule = new SimpleGreedy().scheduleAndOptimize(mp);
		assertTrue(schedule.isFeasible().isEmpty());
		
		// the folder is missing, as results/solutions is on a first run
		File file = new File(tmp.getRoot(), "solutions/B-1.txt");
		ScheduleWriter.writeScheduleToFile(schedule, file);
		Schedule read = ScheduleReader.readScheduleFromFile(mp, file);
		assertEquals(schedule.toString(), read.toString());
		assertEquals(schedule.getObjective(), read.getObjective());
	}
	
	@Test
	public void placesAProjectReleasedAfterTheSumOfAllDurations() throws Exception {
		MultiProject mp = MultiProjectReader.readMultiProjectFromFile(new File("data/B/B-1.txt"));
		mp.r[1] = 100;
		Schedule schedule = new SimpleGreedy().scheduleAndOptimize(mp);
		assertTrue(schedule.isFeasible().isEmpty());
		assertEquals(100, schedule.getS()[1][0]);
	}
	
	@Test
	public void givesNoScheduleWhenNoModesFitTheNonrenewableCapacities() throws Exception {
		MultiProject mp = MultiProjectReader.readMultiProjectFromFile(new File("data/B/B-1.txt"));
		// every job of project 0 but the dummies needs some of resource 2 or 3 in each mode
		mp.projects[0].cap[2] = 0;
		mp.projects[0].cap[3] = 0;
		assertNull(new SimpleGreedy().scheduleAndOptimize(mp));
	}
	
}
