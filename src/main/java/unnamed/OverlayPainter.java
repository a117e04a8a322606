/*
 * Contract for an overlay that reports its visibility and bounds and paints within a clip.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

interface OverlayPainter {
   boolean isVisible();

   Rectangle getBounds();

   void paint(SplashRenderer renderer, Graphics2D g, Rectangle clip);
}
