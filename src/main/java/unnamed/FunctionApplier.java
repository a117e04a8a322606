package unnamed;

/**
 * Pushes string argument 0 followed by string argument 1.
 */
public class FunctionApplier implements ResultHandler
{
    public void handle(OperandStack stack)
    {
        // Argument 0 comes first, so swapping the arguments changes the result.
        stack.pushObject(stack.peekString(0) + stack.peekString(1));
    }
}
