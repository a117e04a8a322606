package unnamed;

/**
 * Receives the resource bindings of objects while a screen is built: resource id, the object that
 * uses it, and the binding code (object type * 0x100 + property).
 */
public interface PlaybackEventListener
{
    /**
     * For example, type 3 with property 5 gives code 0x305 (773).
     */
    void onTrackEvent(int resourceId, SeekListener listener, int code);
}
