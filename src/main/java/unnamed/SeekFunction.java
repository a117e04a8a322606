package unnamed;

/**
 * Fade between two alpha levels on a cached overlay, uncached when the fade ends. Arguments as
 * FadeToFadeCommand.
 */
public class SeekFunction extends FadeToFadeCommand
{
    public SeekFunction(int id, MessageQueue queue)
    {
        super(id, queue, 2004);
    }

    public Status execute(ContextStore contextStore, Object[] args)
    {
        BaseElement object = contextStore.getElement(((Integer)args[0]).intValue());
        // Caching happens before the fade starts; any other element type is passed to the fade
        // unchanged.
        if (object instanceof CachedOverlay)
        {
            ((CachedOverlay)object).cache();
        }
        return super.execute(contextStore, args);
    }
}
