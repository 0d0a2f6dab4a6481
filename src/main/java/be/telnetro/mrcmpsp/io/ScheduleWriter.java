/*
 * Writes a schedule as Schedule.toString prints it, one line per job, in the layout ScheduleReader
 * reads. The file's folder is created when it is missing.
 */
package be.telnetro.mrcmpsp.io;

import be.telnetro.mrcmpsp.validator.Schedule;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

public class ScheduleWriter {

	public static void writeScheduleToFile(Schedule schedule, File file) throws FileNotFoundException {
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null)
			dir.mkdirs();
		PrintWriter pw = new PrintWriter(file);
		pw.print(schedule.toString());
		pw.close();
	}
	
}
