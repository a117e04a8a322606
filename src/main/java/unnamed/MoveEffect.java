package unnamed;

import java.awt.Rectangle;

/**
 * Resizes an object from its current size to the given one, keeping its position. Arguments:
 * object id, end width, end height, duration ms, curve.
 */
public class MoveEffect extends ResizeEffect
{
    public MoveEffect(int animationId)
    {
        super(animationId, new int[] { 21, 21, 21, 21, 21 }, 2025);
    }

    public Status execute(ContextStore store, Object[] params)
    {
        AbstractVisual visual = (AbstractVisual)store.getElement(((Integer)params[0]).intValue());
        if (visual == null)
        {
            // An unknown object id returns the error status, and nothing is resized.
            return new IntStatus(-1100);
        }
        // An object with no clip yet starts from the area it covers, so it keeps its place.
        Rectangle bounds = visual.hasBounds() ? visual.getRawBounds() : visual.getBounds();
        // The current x and y go in as the start position along with the current size. The id and
        // the four given arguments pass through unchanged.
        return super.execute(store, new Object[] { params[0], new Integer(bounds.x),
            new Integer(bounds.y), new Integer(bounds.width), new Integer(bounds.height),
            params[1], params[2], params[3], params[4] });
    }
}
