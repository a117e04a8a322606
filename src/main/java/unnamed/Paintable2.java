package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * The canvas a graphics plane paints: it draws what changed onto the plane's graphics.
 */
public interface Paintable2 {
    /**
     * Paints the changed parts, if any.
     *
     * @return whether anything was painted
     */
    boolean paintOverlay(Graphics2D target);

    /** Clears the target over the canvas bounds. */
    void paint(Graphics2D target);

    /**
     * The bounds set here are the area that paint clears.
     */
    void setBounds(Rectangle bounds);

    Rectangle getBounds();

    /** Marks the whole canvas for repaint. */
    void dispose();

    /** Releases the canvas buffers when the plane goes away. */
    void dispose2();
}
