/*
 * Lifecycle contract for a player: start, stop, activity query, listener attachment and release.
 */
package unnamed;

public interface Player2 {
    public void start();

    public void stop();

    public boolean isActive();

    void setListener(Placeholder placeholder);

    void release();
}
