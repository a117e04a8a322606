package unnamed;

/**
 * Compares string argument 0 with string argument 1: pushes 0 when equal, a negative value when
 * argument 0 sorts first, else a positive value.
 */
public class Function17Handler implements ResultHandler
{
    public void handle(OperandStack stack)
    {
        // compareTo orders by UTF-16 code units, so case matters: "B" sorts before "a".
        stack.pushInt(stack.peekString(0).compareTo(stack.peekString(1)));
    }
}
