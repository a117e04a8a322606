/*
 * Holds a fixed rectangle together with insets and a label. getBounds builds a new Rectangle on
 * every call, so callers may change it without affecting the region. getInsets returns the Insets
 * object that was passed to the constructor.
 */
package unnamed;

import java.awt.Insets;
import java.awt.Rectangle;

class LayoutRegion
{

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final Insets insets;
    private final String label;

    public LayoutRegion(final int x, final int y, final int width, final int height, final Insets insets,
                        final String label)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.insets = insets;
        this.label = label;
    }

    /**
     * Get this region as a rectangle.
     * 
     * @return the new rectangle.
     */
    public Rectangle getBounds()
    {
        return new Rectangle(x, y, width, height);
    }

    protected Insets getInsets()
    {
        return insets;
    }

    protected String getLabel()
    {
        return label;
    }
}
