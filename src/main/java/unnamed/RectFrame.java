package unnamed;

import java.awt.Rectangle;

/**
 * The global object (id 0x8001) of a global QCO; it lives across screen changes.
 */
public class RectFrame extends AbstractInteractiveComponent
{
    public RectFrame(Rectangle bounds, EventHandlerTable handlerTable, KeyPredicate predicate)
    {
        // 32769 is 0x8001, the global object id.
        super(15, 32769, bounds, handlerTable, predicate);
    }

    public OsdLayer getHandle()
    {
        return OsdLayer.globalLayer;
    }
}
