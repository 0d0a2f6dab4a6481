/*
 * Checked exception holding one feasibility breach message; isFeasible returns these in a list
 * instead of throwing them.
 */
package be.telnetro.mrcmpsp.validator;

@SuppressWarnings("serial")
public class ScheduleValidationException extends Exception {

    public ScheduleValidationException(String message) {
        super(message);
    }
	
}
