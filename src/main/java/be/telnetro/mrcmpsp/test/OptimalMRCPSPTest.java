/*
 * Test class whose constructor, main and readBestHeurValues each throw an Error with a fixed text,
 * so none of them produces a result. The HashMap import serves only the declared return type of
 * readBestHeurValues.
 */
package be.telnetro.mrcmpsp.test;

import java.io.FileNotFoundException;
import java.util.HashMap;

public class OptimalMRCPSPTest {

	public OptimalMRCPSPTest() {
		throw new Error("Unresolved compilation problems: \n\tThe import gurobi cannot be resolved\n\tThe import gurobi cannot be resolved\n\tThe import gurobi cannot be resolved\n\tThe import gurobi cannot be resolved\n\tGRBEnv cannot be resolved to a type\n\tGRBEnv cannot be resolved to a type\n\tDoubleParam cannot be resolved to a variable\n\tGRB cannot be resolved to a variable\n\tGRBException cannot be resolved to a type\n");
	}

	public static void main(String[] args) throws FileNotFoundException {
		throw new Error("Unresolved compilation problems: \n\tGRBEnv cannot be resolved to a type\n\tGRBEnv cannot be resolved to a type\n\tDoubleParam cannot be resolved to a variable\n\tGRB cannot be resolved to a variable\n\tGRBException cannot be resolved to a type\n");
	}
	
	/**
	 * Declared to return a map from names to integers, but it throws an Error before building one.
	 */
	private static HashMap<String, Integer> readBestHeurValues() {
		throw new Error("Unresolved compilation problem: \n");
	}

}
