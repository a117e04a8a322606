/*
 * An immutable event node holding an int value and an offset, both fixed at construction.
 */
package unnamed;

/**
 * Event 100 on an object id, with one int argument.
 */
public class IntNode extends AbstractNode
{
    private final int value;

    private final int offset;

    public IntNode(int value, int offset)
    {
        this.value = value;
        this.offset = offset;
    }

    public int getValue()
    {
        return value;
    }

    public int getOffset()
    {
        return offset;
    }

    /**
     * Double dispatch: the dispatcher's writeNumber receives this node itself.
     */
    public void accept(EventDispatcher dispatcher)
    {
        dispatcher.writeNumber(this);
    }
}
