/*
 * An AWT Color that acts as its own Alphaable colour and counts as transparent only when its alpha
 * is 0.
 */
package unnamed;

import java.awt.Color;

public class ColorValue extends Color implements Alphaable {
  public static final ColorValue TRANSPARENT = new ColorValue(0, 0, 0, 0);
  
  public ColorValue(int r, int g, int b, int a) {  
    super(r, g, b, a);
  }

  public Color getColor() {
    return this;
  }
    
  public boolean isTransparent() {
    return getAlpha() == 0;
  }

}
