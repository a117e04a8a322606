/*
 * Checked exception that carries only a message text, passed to Exception.
 */
package unnamed;

public class DataException extends Exception {
    public DataException(String msg) {
        super(msg);
    }
}
