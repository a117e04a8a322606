package unnamed;

/**
 * Settings of a screen object (StyleControl) from its record. The record gives no volume or
 * alpha: a screen starts at full volume, unmuted and opaque until a script changes them.
 */
public class ObjectProperties
{
    /**
     * The record fills these after construction. Fields with initial values keep them until a
     * script changes them.
     */
    public boolean paused;
    public boolean locked;
    /** Id of the object focused when the screen appears; 0 focuses the screen itself. */
    public int nodeCount;
    public int initialRegion;
    public int eventDepth;
    public int trackIndex;
    public int menuPauseTime;
    /** Record flag 0x8: the screen takes focus, so its key handlers run. */
    public boolean focused;
    public boolean muted;
    public int percent = 100;
    public int alpha = 255;
    public int backgroundAlpha = 255;
}
