/*
 * Resets the dispatcher, then passes itself to the visitor, which runs even if writeReset throws.
 */
package unnamed;

public class ScopedTask extends BasePaintable
{

    public void apply(final EventVisitor visitor, final EventDispatcher dispatcher)
    {
        try
        {
            dispatcher.writeReset();
        }
        finally
        {
            visitor.handle(this);
        }
    }

}
