package unnamed;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Base class for all elements with a size. Adds width and height along with the area to represent the element to the
 * superclass.
 */
abstract class SizedElement extends AbstractVisual
{
  private final Dimension size = new Dimension();

  /**
   * Initialize a sized element.
   *
   * @param x absolute (area) x coordinate
   * @param y absolute (area) y coordinate
   * @param parent predicate checking the allowed size
   */
  protected SizedElement(final int x, final int y, final KeyPredicate parent)
  {
    super(x, y, parent);
  }

  /**
   * Attempt to set the width.
   *
   * @param width new width
   */
  public void setWidth(int width)
  {
    updateWidth(width, false);
  }

  /**
   * Attempt to update the width with or without passing a notification.
   *
   * @param value width in pixels
   * @param skip if an invalidate call should pass by
   * @see KeyPredicate#accepts(int)
   */
  void updateWidth(final int value, final boolean skip)
  {
    // Unchanged values are skipped without asking the predicate or marking anything.
    if (value != getWidth())
    {
	    // A value the predicate rejects is dropped silently and the old width is kept.
	    if(source.accepts(value))
      {
        size.width = value;
        // The skip flag only suppresses resetDirty; the new width is stored regardless.
        if (!skip) resetDirty();
      }
    }
  }

  /**
   * Accessor for the width.
   *
   * @return the width
   */
  public int getWidth()
  {
    return size.width;
  }

  /**
   * Attempt to set the height.
   *
   * @param height new height
   */
  public void setHeight(int height)
  {
    updateHeight(height, false);
  }

  /**
   * Attempt to update the height with or without passing a notification.
   *
   * @param value  this elements new height in pixels
   * @param skip whether the invalidate should be skipped this time
   * @see KeyPredicate#accepts(int)
   */
  void updateHeight(final int value, final boolean skip)
  {
    if (value != getHeight())
    {
      if (source.accepts(value))
      {
        size.height = value;
        if (!skip) resetDirty();
      }
    }
  }

  /**
   * Accessor for the height.
   *
   * @return the height
   */
  public int getHeight()
  {
    return size.height;
  }

  /**
   * Compute the bounds from the absolute position and size of the object.
   *
   * @return object bounds
   * @see #getAbsoluteX()
   * @see #getAbsoluteY()
   * @see #getWidth()
   * @see #getHeight()
   */
  public Rectangle computeBounds()
  {
    // Bounds come from the absolute position, not the relative one.
    return new Rectangle(getAbsoluteX(), getAbsoluteY(), getWidth(), getHeight());
  }
}
