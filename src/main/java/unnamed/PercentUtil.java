package unnamed;

import java.awt.Rectangle;

/**
 * Utility to deal with rounding and rectangle coordinate manipulation in terms of percent.
 */
public class PercentUtil
{
  /**
   * Private constructor.
   */
  private PercentUtil()
  {
  }

  /**
   * Round to nearest integer with the given multiplier.
   *
   * @param value   value to scale
   * @param percent multiplier as a percent value
   * @return proportion of value by percent, rounded to nearest integer
   */
  public static int roundPercent(final int value, final int percent)
  {
    // At exactly 100 percent the value is returned unchanged, so large ints are not pushed through
    // float precision.
    if (percent == 100) return value;
    return Math.round(scalePercent(value, percent));
  }

  /**
   * Round down with the given multiplier.
   *
   * @param value   value to scale
   * @param percent multiplier as a percent value
   * @return proportion of value by percent, rounded down
   */
  public static int floorPercent(final int value, final int percent)
  {
    if (percent == 100) return value;
    return (int) Math.floor(scalePercent(value, percent));
  }

  /**
   * Round up with the given multiplier.
   *
   * @param value   value to scale
   * @param percent multiplier as a percent value
   * @return proportion of value by percent, rounded up
   */
  public static int ceilPercent(final int value, final int percent)
  {
    if (percent == 100) return value;
    return (int) Math.ceil(scalePercent(value, percent));
  }

  /**
   * Scaling based on percent value.
   *
   * @param value   value to scale
   * @param percent multiplier as a percent value
   * @return proportion of value by percent
   */
  private static float scalePercent(final int value, final int percent)
  {
    // Multiplying in float before dividing keeps fractions, e.g. value 7 at 50 percent gives 3.5,
    // which round, floor and ceil turn into 4, 3 and 4.
    return (float) value * percent / 100f;
  }

  /**
   * Scales rectangle coordinates according to the given percentual values.
   *
   * @param r        rectangle to scale in place
   * @param xPercent percent to scale x and width coordinates with
   * @param yPercent percent to scale y and height coordinates with
   */
  public static void scaleRectangle(final Rectangle r, final int xPercent, final int yPercent)
  {
    int x = floorPercent(r.x, xPercent);
    int y = floorPercent(r.y, yPercent);
    // Width is derived from the scaled right edge rounded up, minus the floored x, so the scaled
    // rectangle always covers the original; x 3, width 3 at 50 percent gives x 1, width 2.
    int w = ceilPercent(r.x + r.width, xPercent) - x;
    int h = ceilPercent(r.y + r.height, yPercent) - y;
    // All four results are computed from the original fields before any is written, because the
    // width and height steps read r.x and r.y.
    r.x = x;
    r.y = y;
    r.width = w;
    r.height = h;
  }

  /**
   * Translate rectangle coordinates.
   *
   * @param r  rectangle to adjust in place
   * @param dx offset to add to x coordinate
   * @param dy offset to add to y coordinate
   */
  public static void translateRectangle(Rectangle r, int dx, int dy)
  {
    r.translate(dx, dy);
  }

  /**
   * Shortcut to set bounds of clip rectangle.
   *
   * @param r   rectangle to intersect with clip rectangle in place
   * @param clip clip rectangle to intersect with
   */
  public static void clipRectangle(Rectangle r, Rectangle clip)
  {
    // An empty intersection can give a negative width or height, which is stored as is.
    r.setBounds(r.intersection(clip));
  }
}
