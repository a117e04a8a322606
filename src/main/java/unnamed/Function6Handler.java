package unnamed;

/**
 * Seeds the random numbers of system function 7 with argument 0 (0 = unseeded).
 */
public class Function6Handler implements ResultHandler
{
    public void handle(OperandStack stack)
    {
        // The seed is static, so it affects every later draw of function 7.
        RandomSource.setSeed(stack.peekInt(0));
    }
}
