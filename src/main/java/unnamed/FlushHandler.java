/*
 * Result handler that ignores the operands it receives and flushes the StillRenderer given at
 * construction.
 */
package unnamed;

public class FlushHandler implements ResultHandler
{
    private final StillRenderer renderer;

    public FlushHandler(final StillRenderer renderer)
    {
        this.renderer = renderer;
    }

    public void handle(final OperandStack operands)
    {
        renderer.flush();
    }

}
