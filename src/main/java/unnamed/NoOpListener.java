/*
 * ResultHandler that discards every result it is given.
 */
package unnamed;

public class NoOpListener implements ResultHandler
{
    @Override
    public void handle(final OperandStack returnValue) {
    }
}
