/*
 * Test entry point whose constructor and main each throw an Error with a fixed text instead of
 * running anything, so creating an instance or launching it always stops at once with that Error.
 */
package be.telnetro.mrcmpsp.test;

import java.io.FileNotFoundException;

import com.gurobi.gurobi.GRBException;

public class MIPTest {

	public MIPTest() {
		throw new Error("Unresolved compilation problems: \n\tThe import gurobi cannot be resolved\n\tThe import gurobi cannot be resolved\n\tThe import gurobi cannot be resolved\n\tThe import gurobi cannot be resolved\n\tGRBException cannot be resolved to a type\n\tGRBEnv cannot be resolved to a type\n\tGRBEnv cannot be resolved to a type\n\tGRB cannot be resolved to a variable\n");
	}

	/**
	 * The throws clause names FileNotFoundException and GRBException, but the body only raises an
	 * Error, which callers need not declare.
	 */
	public static void main(String[] args) throws FileNotFoundException, GRBException {
		throw new Error("Unresolved compilation problems: \n\tGRBException cannot be resolved to a type\n\tGRBEnv cannot be resolved to a type\n\tGRBEnv cannot be resolved to a type\n\tGRB cannot be resolved to a variable\n");
	}
	
}
