package unnamed;

/**
 * Playback state read from a screen record, shared by the display objects read after it.
 */
public class ObjectState
{
    public int mode;
    /**
     * PlaybackController2 copies this at construction, so a later change does not reach objects
     * already built.
     */
    public boolean stopped;
    public boolean busy;
    public int direction;
    public short transitionEffect;
    public short transitionTime;
    public short transitionObject;
    public short reserved;
    public short currentState;
    public short currentValue;
    public short displayEvent;
    public short trailingReserved;
    public int timelineId;
    public int trackId;
    public int displayTimeline;
    public int displayItem;
}
