/*
 * Countable listener told of each seek with its source and time, and asked whether a seek is in
 * progress.
 */
package unnamed;

public interface SeekListener extends Countable {

    void onSeek(EventSource ref, int time);

    boolean isSeeking();
}
