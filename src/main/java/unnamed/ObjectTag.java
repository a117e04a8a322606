package unnamed;

/**
 * A slider has been paused (event 91); twin of ItemHolder.
 */
public class ObjectTag extends AbstractNode
{
    private final SliderWidget value;

    public ObjectTag(SliderWidget value)
    {
        this.value = value;
    }

    public SliderWidget getValue()
    {
        return value;
    }

    public void accept(EventDispatcher dispatcher)
    {
        // The dispatcher's writeHide overload handles this event type.
        dispatcher.writeHide(this);
    }
}
