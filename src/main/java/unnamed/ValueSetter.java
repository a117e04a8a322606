/*
 * Passes the string that operands.peekString(0) returns to the wrapped TraceController's trace
 * method.
 */
package unnamed;

public class ValueSetter implements ResultHandler
{
    private final TraceController target;

    public ValueSetter(final TraceController target)
    {
        this.target = target;
    }

    public void handle(final OperandStack operands)
    {
        target.trace(operands.peekString(0));
    }


}
