/*
 * Drawing operations: draw an element, draw a scene in a mode, and set a clip rectangle.
 */
package unnamed;

import java.awt.Rectangle;

public interface Painter {
  public void drawElement(ResultListener resultListener);

  public void drawScene(Paintable paintable, Mode mode);

  public void clip(Rectangle rectangle);
}
