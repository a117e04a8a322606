/*
 * Checked exception that carries only a message string.
 */
package unnamed;

public class AutomatorException extends Exception {

    public AutomatorException(String message) {
        super(message);
    }
}
