/*
 * Checked exception whose message names the UID, e.g. "The UID 7 is invalid"; a null id reads "The
 * UID null is invalid".
 */
package unnamed;

public class InvalidUidException extends Exception
{
    public InvalidUidException(final Integer id) {
        super(new StringBuffer().append("The UID ").append(id).append(" is invalid").toString());
    }
}
