package unnamed;

/**
 * Event 92 on an object id; counterpart of IntValueNode (event 90).
 */
public class IntTag extends AbstractNode
{
    private final int value;

    public IntTag(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    public void accept(EventDispatcher dispatcher)
    {
        // Dispatched as an unmark; the value is passed along unchecked.
        dispatcher.writeUnmark(this);
    }
}
