package unnamed;

/**
 * Settings of an animation object (IntervalTimer): target element id, interval in ms, repeat
 * count, and its listener and pending flags.
 */
public class SessionState
{
    /**
     * Both flags start false; index, type and state start at 0.
     */
    public final AtomicFlag listeners = new AtomicFlag(false);
    public final AtomicFlag pending = new AtomicFlag(false);
    public int index;
    public int type;
    public int state;
}
