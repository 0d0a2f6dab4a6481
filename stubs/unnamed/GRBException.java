/*
 * Stand-in for the commercial MIP solver's exception type, which cannot be had here. MIPTest only
 * names it in a throws clause, so a plain checked exception is all it needs.
 */
package unnamed;

@SuppressWarnings("serial")
public class GRBException extends Exception {

}
