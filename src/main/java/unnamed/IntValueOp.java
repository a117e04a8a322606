/*
 * Tree node that holds one int. Its accept method calls the dispatcher's writeEnd, not writeValue.
 */
package unnamed;

public class IntValueOp extends AbstractNode
{

    private final int value;

    public IntValueOp(int i)
    {
        value = i;
    }

    public int getValue()
    {
        return value;
    }

    public void accept(EventDispatcher dispatcher)
    {
        dispatcher.writeEnd(this);
    }
}
