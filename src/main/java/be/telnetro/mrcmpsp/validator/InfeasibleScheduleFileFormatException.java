/*
 * Checked exception carrying only a message; both validator mains catch it, print its stack trace
 * and exit with status 1.
 */
package be.telnetro.mrcmpsp.validator;

@SuppressWarnings("serial")
public class InfeasibleScheduleFileFormatException extends Exception {

    public InfeasibleScheduleFileFormatException(String message) {
        super(message);
    }
	
}
