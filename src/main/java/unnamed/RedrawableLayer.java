package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Splash element drawn by the splash renderer: painted when its content changed since the last
 * paint or its bounds meet the clip.
 */
abstract class RedrawableLayer implements OverlayPainter
{
    /**
     * Starts dirty, so the first paint always draws.
     */
    private boolean dirty = true;

    public boolean isVisible()
    {
        return true;
    }

    protected void markDirty()
    {
        dirty = true;
    }

    public void paint(SplashRenderer renderer, Graphics2D g, Rectangle clip)
    {
        // A null clip means painting regardless of bounds.
        if (isVisible() && (dirty || clip == null || clip.intersects(getBounds())))
        {
            paintContent(renderer, g);
        }
        // Cleared even when nothing was drawn, so a change made while hidden is drawn later only
        // if the clip meets the bounds.
        dirty = false;
    }

    protected abstract void paintContent(SplashRenderer renderer, Graphics2D g);
}
