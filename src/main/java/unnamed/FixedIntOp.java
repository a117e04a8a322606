/*
 * Tree node that holds a fixed int and a constant zero. Its accept method hands the node to the
 * dispatcher's writeValue.
 */
package unnamed;

public class FixedIntOp extends AbstractNode
{

    private final int value;
    private final int zero = 0;

    public FixedIntOp(int i)
    {
        value = i;
    }

    public int getValue()
    {
        return value;
    }

    public int getZero()
    {
        return zero;
    }

    public void accept(EventDispatcher dispatcher)
    {
        dispatcher.writeValue(this);
    }
}
