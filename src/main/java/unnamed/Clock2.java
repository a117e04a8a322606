package unnamed;

/**
 * The playback clock of a video object, as the poller, the limits and the script operations see it.
 */
public interface Clock2
{
    float getRate();

    int getCurrentTime();

    int getStartTime();

    int getEndTime();

    void togglePause();

    void resume();

    boolean hasDuration();

    float getDurationSeconds();

    void setAngle(int item);

    void applyPendingScale();
}
