/*
 * Sprite that asks the SplashRenderer to draw it clipped and takes its bounds from the clip
 * rectangle.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class ScaledBounds extends DirectionalSprite
{

    ScaledBounds(Direction direction, Placement positionfield, short word0)
    {
        super(direction, positionfield, word0);
    }

    protected void paintContent(SplashRenderer splashRenderer, Graphics2D graphics2d)
    {
        splashRenderer.drawClipped(this, graphics2d);
    }

    public Rectangle getBounds()
    {
        return getClipBounds();
    }

    public Rectangle computeBounds()
    {
        // Unlike getBounds, this method checks the content first. With no content it returns a
        // zero-size rectangle at the origin.
        if(getContent() == null)
        {
            return new Rectangle(0, 0);
        } else
        {
            return getClipBounds();
        }
    }
}
