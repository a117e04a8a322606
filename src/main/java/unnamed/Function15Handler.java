package unnamed;

/**
 * Pushes the part of string argument 0 from index argument 1 up to (excluding) index argument 2.
 */
public class Function15Handler implements ResultHandler
{
    public void handle(OperandStack stack)
    {
        // Indices are zero-based; a negative, reversed or out-of-range index makes substring
        // throw.
        stack.pushObject(stack.peekString(0).substring(stack.peekInt(1), stack.peekInt(2)));
    }
}
