/*
 * Drawing state shared by painted elements: origin, clip, alpha and a transparent flag, plus layer
 * drawing calls. AbstractVisual.paint saves alpha, clip and transparency, changes them around draw
 * and restores them afterwards.
 */
package unnamed;

import java.awt.Rectangle;

public interface GraphicsState
{

    void setOrigin(int originX, int originY);

    void narrowClip(Rectangle localClip);

    /**
     * Unlike narrowClip, this replaces the current clip; null removes it.
     */
    void replaceClip(Rectangle rect);

    Rectangle getClip();

    void setAlpha(float alpha);

    float getAlpha();

    void setTransparent(boolean selected);

    boolean isTransparent();

    void clearRect(Rectangle bounds);

    void drawLayer(PagedTextLayout node, Rectangle parentDirty);

    void drawLayer(SizeState node, Rectangle parentDirty);

    void drawLayer(ComponentLayout node, Rectangle parentDirty);

}
