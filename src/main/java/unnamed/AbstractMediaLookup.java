package unnamed;

/**
 * Base of the stream, gain, PiP and subtitle operations on a video object's player.
 */
public abstract class AbstractMediaLookup extends BaseCommand
{
    public AbstractMediaLookup(int id, int[] paramTypes)
    {
        super(id, paramTypes);
    }

    /**
     * The player of the video object with that id, or null when there is no such object or no
     * player yet.
     */
    public static Clock2 findMediaItem(ContextStore context, int id)
    {
        BaseElement element = context.getElement(id);
        // This check also rejects a missing element, since null is never an instance of any class.
        if (!(element instanceof PlaybackController2))
        {
            return null;
        }
        // May still be null when the object has no player yet.
        return ((PlaybackController2) element).getValue();
    }

    /**
     * The controls of the video object's JMF player, or null when there is none.
     */
    public static PlayerControls findTuner(ContextStore context, int id)
    {
        Clock2 item = findMediaItem(context, id);
        // Only a BluRayPlayer has JMF controls; any other player, or none, gives null.
        if (!(item instanceof BluRayPlayer))
        {
            return null;
        }
        return ((BluRayPlayer) item).getControls();
    }
}
