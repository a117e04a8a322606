/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package unnamed;

public class PlaybackException extends RuntimeException {

    public PlaybackException(String error) {
        super(error);
    }

}
