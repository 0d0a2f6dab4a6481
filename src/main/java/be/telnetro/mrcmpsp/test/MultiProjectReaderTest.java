/*
 * Walks every file in a fixed directory, reads each as a multi-project instance and prints one
 * tab-separated row for it. The row holds the name, the project count, project 0's job count less
 * two, two global flags and the positive AUF values. It then adds the greedy schedule's APD and
 * TMS when that schedule is feasible, followed by the GCPD measure. Any exception during
 * scheduling ends the row with blank tabs.
 */
package be.telnetro.mrcmpsp.test;

import be.telnetro.mrcmpsp.instancegenerator.InstanceMeasures;
import be.telnetro.mrcmpsp.io.MultiProjectReader;
import be.telnetro.mrcmpsp.methods.SimpleGreedy;
import be.telnetro.mrcmpsp.model.MultiProject;
import be.telnetro.mrcmpsp.validator.Schedule;

import java.io.File;
import java.io.FileNotFoundException;

public class MultiProjectReaderTest {

	public static void main(String[] args) throws FileNotFoundException {

		File dir = new File("data/X-generated/");

		SimpleGreedy sg = new SimpleGreedy();

		// listFiles returns null when the directory does not exist, so the loop then throws a
		// NullPointerException before any row is printed.
		for (File file : dir.listFiles()) {
			System.out.print(file.getName()+"\t");
			MultiProject mp = MultiProjectReader.readMultiProjectFromFile(file);
			
			System.out.print(mp.n+ "\t" + (mp.projects[0].nrOfJobs-2)+"\t");
			
			// Reads global[0] and global[1] directly, outside the try, so an instance with fewer
			// than two resources throws here and ends the whole run.
			System.out.print(mp.global[0]+"\t"+mp.global[1]+"\t");
			
			double[] auf = InstanceMeasures.getAUF(mp);
			
			
			// Only positive AUF entries are printed, so the number of columns can differ between
			// rows.
			for(int i=0; i<auf.length; i++)
				if (auf[i]>0)
					System.out.print(auf[i]+"\t");
			try {
				Schedule schedule = sg.schedule(mp);
			
				// An infeasible schedule skips the APD and TMS columns but still gets its GCPD
				// printed.
				if (schedule.isFeasible().isEmpty()) {
					System.out.print(schedule.getAPD()+"\t"+schedule.getTMS()+"\t");
				} 
					
				int gcpd = InstanceMeasures.getGCPD(mp);
				System.out.print(gcpd+"\t");
				
				System.out.println();
			} catch (NullPointerException npe) {
				System.out.println("\t\t\t");
			}catch (Exception e) {
				System.out.println("\t\t\t");
			}
		}
	}
}
