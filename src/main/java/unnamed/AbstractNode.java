package unnamed;

/**
 * Engine event: the dispatcher runs the handlers that match it.
 */
public abstract class AbstractNode
{
    /**
     * Each subclass passes itself to the dispatcher method for its own event type.
     */
    public abstract void accept(EventDispatcher dispatcher);
}
