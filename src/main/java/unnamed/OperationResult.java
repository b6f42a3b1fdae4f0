/*
 * A plain result holder whose code stays null when the answer carries none.
 */
package unnamed;

/** The result of a conference operation: its code (200 or none is success). */
public class OperationResult {
    public Integer code;
}
