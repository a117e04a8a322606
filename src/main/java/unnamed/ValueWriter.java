/*
 * Pushes the index of the context store's root onto the operand stack as an int.
 */
package unnamed;

public class ValueWriter implements ResultHandler
{
    private final ContextStore source;

    public ValueWriter(final ContextStore source)
    {
        this.source = source;
    }

    public void handle(final OperandStack operands)
    {
        operands.pushInt(source.getRoot().getIndex());
    }

}
