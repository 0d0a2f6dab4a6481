/*
 * Reads one fixed single-project instance file through MRCPSPReader and discards the result; main
 * declares FileNotFoundException for that read.
 */
package be.telnetro.mrcmpsp.test;

import be.telnetro.mrcmpsp.io.MRCPSPReader;

import java.io.File;
import java.io.FileNotFoundException;

public class MRCPSPReaderTest {

	public static void main(String[] args) throws FileNotFoundException {

		File file = new File("data/MRCPSP/j20.mm/j2010_1.mm");
		
		MRCPSPReader.readProjectFromFile(file);

	}
}
