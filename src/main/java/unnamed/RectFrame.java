package unnamed;

import java.awt.Rectangle;

/**
 * The global object (id 0x8001) of a global QCO; it lives across screen changes.
 */
public class RectFrame extends AbstractInteractiveComponent
{
    public RectFrame(Rectangle bounds, EventHandlerTable dispatcher, KeyPredicate predicate)
    {
        super(15, 32769, bounds, dispatcher, predicate);
    }

    public OsdLayer getHandle()
    {
        return OsdLayer.globalLayer;
    }
}
