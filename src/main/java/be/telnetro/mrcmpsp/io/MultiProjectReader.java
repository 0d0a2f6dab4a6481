/*
 * Reads a multi-project instance: the number of projects, a release date and project file for each
 * project, then the global resources with their capacities. Project files are read with
 * MRCPSPReader from projectFilePath followed by the name in the instance file.
 */
package be.telnetro.mrcmpsp.io;

import be.telnetro.mrcmpsp.model.MultiProject;
import be.telnetro.mrcmpsp.model.Project;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

public class MultiProjectReader {

	/**
	 * Prefix for the project file names; empty, so they are relative to the working directory.
	 */
	public static String projectFilePath = "";
	
	public static MultiProject readMultiProjectFromFile(File file) throws FileNotFoundException {
		Scanner sc = new Scanner(file);
		MultiProject mp = new MultiProject();
		mp.name = file.getName();
		mp.n = sc.nextInt();
		mp.projects = new Project[mp.n];
		mp.r = new int[mp.n];
		
		for (int i = 0; i < mp.n; i++) {
			mp.r[i] = sc.nextInt();
			mp.projects[i] = MRCPSPReader.readProjectFromFile(new File(projectFilePath + sc.next()));
			mp.projects[i].projectID = i;
		}
		
		mp.nrOfResources = mp.projects[0].nrOfResources;
		mp.global = new boolean[mp.nrOfResources];
		mp.globalCap = new int[mp.nrOfResources];
		int nrOfGlobal = sc.nextInt();
		for (int g = 0; g < nrOfGlobal; g++) {
			int k = sc.nextInt();
			mp.global[k] = true;
			mp.globalCap[k] = sc.nextInt();
		}
		sc.close();
		
		return mp;
	}
	
}
