/*
 * Contract for a drawing surface that exposes its resolution, AWT component and graphics, with
 * lifecycle, painting and canvas assignment.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;

public interface Surface2 {
  
  public Dimension getResolution();

  void init();

  Component getComponent();

  Graphics2D getGraphics();

  boolean paint();

  void clear();

  void setDirty();

  void dispose();

  void setCanvas(Paintable2 canvas);
  
}
