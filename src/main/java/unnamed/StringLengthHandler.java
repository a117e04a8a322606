package unnamed;

/**
 * Pushes the length of the string at argument 0.
 */
public class StringLengthHandler implements ResultHandler
{
    public void handle(OperandStack stack)
    {
        // Peeks rather than pops, so the string stays on the stack.
        stack.pushInt(stack.peekString(0).length());
    }
}
