/*
 * Painting contract: report dirty rectangles, paint within a dirty area, and reset dirty state.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

public interface Paintable extends ResultListener
{
    void paint(Graphics2D g, GraphicsState gstate, Rectangle dirty);

    void collectDirty(List dirtyRects);

    void clearDirty();
}
