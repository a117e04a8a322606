package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A directional filling layer to display a certain percentage of an image according to the corresponding setting.
 */
class DirectionalSprite extends RedrawableLayer
{
  private final MutableFloat gain = new MutableFloat(0);
  private final Direction direction;
  private final Placement parent;
  private final short id;
  private ImageSprite content;

  /**
   * Constructor for the given direction and frame source.
   *
   * @param direction to use
   * @param parent    frame source of this object
   * @param i         id of the image to fill with this object
   */
  DirectionalSprite(final Direction direction, final Placement parent, final short i)
  {
    this.direction = direction;
    this.parent = parent;
    id = i;
  }

  /**
   * Display a portion of the image according to the setting of the given direction.
   *
   * @param renderer renderer to draw with
   * @param graphics graphics context to draw to
   */
  protected void paintContent(SplashRenderer renderer, Graphics2D graphics)
  {
    renderer.drawClipped(this, graphics);
  }

  /**
   * Accessor for the id of the image to fill with this layer.
   *
   * @return id of the image to fill with this layer
   */
  public short getId()
  {
    return id;
  }

  /**
   * Sets the image to display a percentage of.
   *
   * @param sprite image to display a percentage of
   */
  public void setContent(ImageSprite sprite)
  {
    content = sprite;
  }

  /**
   * Accessor for the image set as content of the layer.
   *
   * @return content element of the layer
   */
  public ImageSprite getContent()
  {
    return content;
  }

  /**
   * Set the gain factor for this element to calculate on.
   *
   * @param value a setting between 0 and 1
   */
  public void setGain(float value)
  {
    gain.setValue(value);
    // Only the gain setter marks the layer dirty; setContent does not.
    markDirty();
  }

  /**
   * Accessor for the gain factor.
   *
   * @return a setting between 0 and 1
   */
  public float getGain()
  {
    return gain.getValue();
  }

  /**
   * Accessor for the bounds.
   *
   * @return bounds
   * @see #computeBounds()
   */
  public Rectangle getBounds()
  {
    return computeBounds();
  }

  /**
   * Returns the clip bounds of the content.
   *
   * @return clip bounds of the content, an empty rectangle if there is none
   */
  public Rectangle getClipBounds()
  {
    // With no content, both bounds methods return an empty rectangle at the origin.
    if (content == null) return new Rectangle(0, 0);
    else return content.getClipBounds();
  }

  /**
   * Computes the bounds of the content scaled by the gain in the set direction.
   *
   * @return bounds taking direction setting into account
   */
  public Rectangle computeBounds()
  {
    if (content == null) return new Rectangle(0, 0);
    else return scaleBounds(content.getClipBounds());
  }

  /**
   * Returns a bounding box according to the direction property of the object and its native bounds.
   *
   * @param orig bounds of the element to calculate on
   * @return bounds of the resulting element
   */
  private Rectangle scaleBounds(Rectangle orig)
  {
    Rectangle clipped = new Rectangle(orig);
    float gain = getGain();
    // Truncating gain times size keeps the visible part within the original, e.g. width 100 at
    // gain 0.25 gives 25.
    if (Direction.RIGHT.equals(direction)) clipped.width = (int) (orig.width * gain);
    else if (Direction.LEFT.equals(direction))
    {
      clipped.width = (int) (orig.width * gain);
      // LEFT keeps the right edge fixed, e.g. x 10, width 100, gain 0.25 gives x 85, width 25; UP
      // does the same with the bottom edge.
      clipped.x = orig.x + (orig.width - clipped.width);
    }
    else if (Direction.DOWN.equals(direction)) clipped.height = (int) (orig.height * gain);
    else if (Direction.UP.equals(direction))
    {
      clipped.height = (int) (orig.height * gain);
      clipped.y = orig.y + (orig.height - clipped.height);
    }
    else throw new IllegalStateException("Unexpected direction: " + direction);
    return clipped;
  }
}
