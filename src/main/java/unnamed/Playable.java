package unnamed;

/**
 * Told when a sound clip starts and when it reaches its end.
 */
public interface Playable
{
    void start();

    /**
     * Reports that the clip has ended. It is not a request to stop playback.
     */
    void stop();
}
