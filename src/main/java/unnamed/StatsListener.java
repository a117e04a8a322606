package unnamed;

/**
 * Receives the runtime statistics line once a second.
 */
public interface StatsListener {
    /**
     * Called with one complete statistics line each time.
     */
    void setText(String line);
}
