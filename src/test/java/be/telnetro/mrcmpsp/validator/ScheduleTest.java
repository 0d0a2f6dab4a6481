/*
 * Each kind of breach that Schedule.isFeasible reports, made by changing one thing in the greedy
 * schedule of the data/B instance (resource 0 global with capacity 6, project 1 released at 2).
 */
package be.telnetro.mrcmpsp.validator;

import be.telnetro.mrcmpsp.io.MultiProjectReader;
import be.telnetro.mrcmpsp.methods.SimpleGreedy;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class ScheduleTest {

	private Schedule schedule;
	private int[][] s;
	private int[][] m;
	
	@Before
	public void solve() throws Exception {
		schedule = new SimpleGreedy().scheduleAndOptimize(MultiProjectReader.readMultiProjectFromFile(new File("data/B/B-1.txt")));
		assertTrue(schedule.isFeasible().isEmpty());
		s = schedule.getS();
		m = schedule.getM();
	}
	
	private void assertReports(String message) {
		String all = "";
		for (ScheduleValidationException e : schedule.isFeasible())
			all += e.getMessage() + "\n";
		assertTrue(all, all.contains(message));
	}
	
	@Test
	public void releaseDate() {
		s[1][0] = 1;
		assertReports("Activity 0 of project 1 before project release date!");
	}
	
	@Test
	public void precedence() {
		// job 4 follows job 1, whose modes all take some time
		s[0][4] = s[0][1];
		assertReports("Activity 4 of project 0 starts before predecessor (1) end time!");
		assertReports("Activity 1 of project 0 finishes after successor (4) start time!");
	}
	
	@Test
	public void jobEndingAfterTheSinkStarts() {
		// job 6 takes some time in each mode and precedes the sink, job 7
		s[0][6] = s[0][7];
		assertReports("Activity 6 of project 0 finishes after successor (7) start time!");
	}
	
	@Test
	public void localRenewable() {
		// jobs 2 and 5 need at least 2 and 3 of the 4 units of resource 1
		s[0][2] = s[0][5];
		assertReports("Capacity of local renewable resource 1 of project 0 violated with ");
	}
	
	@Test
	public void nonrenewable() {
		// the shortest modes need 6 + 5 + 4 + 3 + 4 = 22 units of resource 2, which has 12
		for (int j = 0; j < m[0].length; j++)
			m[0][j] = 0;
		assertReports("Capacity of local non-renewable resource 2 of project 0 violated with 10 units!");
	}
	
	@Test
	public void globalCapacity() {
		// every job but the dummies needs at least 1 unit of resource 0, most need 2 or more
		schedule.getMp().globalCap[0] = 1;
		assertReports("Capacity of global renewable resource 0 violated with ");
	}
	
}
