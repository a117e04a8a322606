/*
 * A fixed set of six player states compared by identity; the private constructor means only this
 * class creates instances, and the predicates group the states for callers.
 */
package unnamed;

/**
 * A state of the player state machine: stopped, just started, playing at normal rate, paused,
 * scanning forward or reversing.
 */
public final class MediaState
{
    public static final MediaState STOPPED = new MediaState("stopped");
    public static final MediaState STARTED = new MediaState("started");
    public static final MediaState PLAYING = new MediaState("playing");
    public static final MediaState PAUSED = new MediaState("paused");
    public static final MediaState FORWARD = new MediaState("forward");
    public static final MediaState REVERSE = new MediaState("reverse");

    private final String name;

    private MediaState(String name)
    {
        this.name = name;
    }

    public boolean isStoppedState()
    {
        return this == STOPPED;
    }

    public boolean isNotStopped()
    {
        return this != STOPPED;
    }

    /**
     * Same test as isNotStopped: true for every state but STOPPED, paused and scanning included.
     */
    public boolean isPlaying()
    {
        return this != STOPPED;
    }

    public boolean isStarted()
    {
        return this == STARTED;
    }

    public boolean isPlayingNormal()
    {
        // STARTED counts as normal-rate playing alongside PLAYING.
        return this == STARTED || this == PLAYING;
    }

    public boolean isPaused()
    {
        return this == PAUSED;
    }

    public boolean isReversing()
    {
        return this == REVERSE;
    }

    public boolean isPausedOrScanning()
    {
        return this == PAUSED || this == FORWARD || this == REVERSE;
    }

    /**
     * True for STARTED, PLAYING and FORWARD; false for PAUSED, REVERSE and STOPPED.
     */
    public boolean isPlayingOrForward()
    {
        return isPlayingNormal() || this == FORWARD;
    }

    public String toString()
    {
        // The lowercase name given at construction.
        return name;
    }
}
