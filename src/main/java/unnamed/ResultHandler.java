package unnamed;

/**
 * A system function: reads its arguments from the operand stack (index 0 = top) and pushes its
 * result.
 */
public interface ResultHandler
{
    /**
     * Index 0 is the last value pushed.
     */
    void handle(OperandStack stack);
}
