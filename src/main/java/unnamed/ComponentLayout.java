package unnamed;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Holds image bounds, insets, alignment and percentage limits, and computes an aligned rectangle
 * for placement.
 */
public class ComponentLayout
{
    private final Rectangle bounds = new Rectangle();

    private Insets insets = new Insets(0, 0, 0, 0);

    private VerticalAlignment verticalAlignment = VerticalAlignment.TOP;

    private TitleKey horizontalAlignment = TitleKey.LEFT;

    /**
     * The limits are percentages, and 100 leaves sizes unscaled once roundPercent applies them.
     */
    private int maxWidth = 100;
    private int maxHeight = 100;
    private ImageSurface content;
    
    public ImageSurface getContent()
    {
        return content;
    }

    /**
     * Changing the content resets the bounds to the image size at the origin, or to zero size when
     * the content is null.
     */
    public boolean setContent(final ImageSurface newContent)
    {
        if (contentChanged(content, newContent))
        {
            this.content = newContent;

            final int width = this.content != null ? this.content.getWidth() : 0;
            final int height = this.content != null ? this.content.getHeight() : 0;
            setBounds(new Rectangle(0, 0, width, height));
            return true;
        }
        return false;
    }

    /**
     * Getter for the horizontal alignment of the component's image.
     * <p>
     * This is used by method {@link #computeBounds(int, int, int, int)}.
     * 
     * @return the current horizontal alignment.
     */
    public TitleKey getHorizontalAlignment()
    {
        return horizontalAlignment;
    }

    /**
     * Setter for the horizontal alignment of the component's image.
     * <p>
     * This is used by method {@link #computeBounds(int, int, int, int)}.
     * 
     * @return <code>true</code> if the horizontal alignment has changed.
     * @throws IllegalArgumentException
     *             if the alignment is <code>null</code>.
     */
    public boolean setHorizontalAlignment(final TitleKey newHorizontalAlignment)
    {
        if (newHorizontalAlignment == null)
        {
            throw new IllegalArgumentException("Alignment must not be null!");
        }
        if (!horizontalAlignment.equals(newHorizontalAlignment))
        {
            horizontalAlignment = newHorizontalAlignment;
            return true;
        }
        return false;
    }

    /**
     * Getter for the vertical alignment of the component's image.
     * <p>
     * This is used by method {@link #computeBounds(int, int, int, int)}.
     * 
     * @return the current vertical alignment.
     */
    public VerticalAlignment getVerticalAlignment()
    {
        return verticalAlignment;
    }

    /**
     * Setter for the vertical alignment of the component's image.
     * <p>
     * This is used by method {@link #computeBounds(int, int, int, int)}.
     * 
     * @return <code>true</code> if the vertical alignment has changed.
     * @throws IllegalArgumentException
     *             if the alignment is <code>null</code>.
     */
    public boolean setVerticalAlignment(final VerticalAlignment newVerticalAlignment)
    {
        if (newVerticalAlignment == null)
        {
            throw new IllegalArgumentException("Alignment must not be null!");
        }
        if (!verticalAlignment.equals(newVerticalAlignment))
        {
            verticalAlignment = newVerticalAlignment;
            return true;
        }
        return false;
    }

    public int getWidth()
    {
        // The returned width is the raw width scaled by maxWidth, so it can differ from
        // getBounds().width.
        return clampWidth(bounds.width);
    }

    public int getHeight()
    {
        return clampHeight(bounds.height);
    }

    public Rectangle getBounds()
    {
        return new Rectangle(bounds);
    }

    public boolean setBounds(final Rectangle newBounds)
    {
        if (!bounds.equals(newBounds))
        {
            bounds.setBounds(newBounds);
            return true;
        }
        return false;
    }

    /**
     * Return the insets of this component.
     * 
     * @return the insets of this component.
     */
    public Insets getInsets()
    {
        // The stored Insets object is returned itself, so a caller that changes it changes this
        // layout.
        return insets;
    }

    /**
     * Set the insets for this component.
     * 
     * @param newInsets
     *            the new insets.
     * @return <code>true</code> if the insets were changed.
     */
    public boolean setInsets(final Insets newInsets)
    {
        if (!insets.equals(newInsets))
        {
            insets = newInsets;
            return true;
        }
        return false;
    }

    /**
     * Set the maximum width of the component.
     * 
     * @param newMaxWidth
     *            the maximum width.
     * @return <code>true</code> if the new maximum width was applied.
     */
    public boolean setMaxWidth(final int newMaxWidth)
    {
        if (maxWidth != newMaxWidth)
        {
            maxWidth = newMaxWidth;
            return true;
        }
        return false;
    }

    /**
     * Get the maximum width of the component.
     * 
     * @return the maximum width as a percentage.
     */
    public int getMaxWidth()
    {
        return maxWidth;
    }

    /**
     * Set the maximum height of the component.
     * 
     * @param newMaxHeight
     *            the maximum height.
     * @return <code>true</code> if the new maximum height was applied.
     */
    public boolean setMaxHeight(final int newMaxHeight)
    {
        if (maxHeight != newMaxHeight)
        {
            maxHeight = newMaxHeight;
            return true;
        }
        return false;
    }

    /**
     * Get the maximum height of the component.
     * 
     * @return the maximum height as a percentage.
     */
    public int getMaxHeight()
    {
        return maxHeight;
    }

    /**
     * Position this component in respect to requested point. Component insets are taken into account.
     * 
     * @param requested
     *            the point for which position should be performed to.
     * @return the positioned bounds of this component.
     */
    public Rectangle placeAt(final Point requested)
    {
        return computeBounds(requested.x, requested.y, bounds.width, bounds.height);
    }

    /**
     * Position this component in respect to the given rectangle.
     * 
     * @param within
     *            the rectangle within this component must fit.
     * @return the positioned bounds of this component.
     */
    public Rectangle placeWithin(final Rectangle within)
    {
        // Only the left and top insets are subtracted from the available size, while alignX and
        // alignY add them back as an offset.
        return computeBounds(within.x, within.y, within.width - insets.left, within.height - insets.top);
    }

    /**
     * Position this component in respect to the given rectangle.
     * 
     * @param x
     *            the x-axis position.
     * @param y
     *            the y-axis position
     * @param width
     *            the width.
     * @param height
     *            the height.
     * @return the positioned bounds of this component.
     */
    private Rectangle computeBounds(final int x, final int y, final int width, final int height)
    {
        final int tx = alignX(x, width);
        final int ty = alignY(y, height);
        // The position is aligned, but the size is always the scaled content size, not the width
        // or height passed in.
        return new Rectangle(tx, ty, getWidth(), getHeight());
    }

    /**
     * Given the x-axis location and the width computes the proper x-axis location according the alignment settings.
     * 
     * @param x
     *            the x-location.
     * @param width
     *            the width.
     * @return the updated x-axis location.
     */
    private int alignX(final int x, final int width)
    {
        final TitleKey align = getHorizontalAlignment();
        // The left inset is scaled by the width percentage, like the content.
        int resultX = x + clampWidth(insets.left);
        if (TitleKey.LEFT == align)
        {
            // left : no alignment required.
            return resultX;
        }

        else if (TitleKey.CENTER == align)
        {
            // center alignment
            resultX += width / 2 - getWidth() / 2;
        }
        else if (TitleKey.RIGHT == align)
        {
            // right alignment
            resultX += width - getWidth();
        }
        else
        {
            throw new IllegalStateException("Unhandled alignment: " + align);
        }
        return resultX;
    }

    /**
     * Given the y-axis location and the height computes the proper y-axis location according the alignment settings.
     * 
     * @param y
     *            the y-location.
     * @param height
     *            the height.
     * @return the updated y-axis location.
     */
    private int alignY(final int y, final int height)
    {
        final VerticalAlignment align = getVerticalAlignment();
        // The top inset is scaled by the height percentage.
        int resultY = y + clampHeight(insets.top);
        if (VerticalAlignment.TOP == align)
        {
            // top alignment
            return resultY;
        }
        else if (VerticalAlignment.CENTER == align)
        {
            resultY += height / 2 - getHeight() / 2;
        }
        else if (VerticalAlignment.BOTTOM == align)
        {
            resultY += height - getHeight();
        }
        else
        {
            throw new IllegalStateException("Unhandled alignment: " + align);
        }
        return resultY;
    }

    private int clampWidth(final int rawWidth)
    {
        return PercentUtil.roundPercent(rawWidth, this.maxWidth);
    }

    private int clampHeight(final int rawHeight)
    {
        return PercentUtil.roundPercent(rawHeight, this.maxHeight);
    }

    public boolean isEmpty()
    {
        // The layout counts as empty when it has no content or the content holds no image.
        return content == null || content.getImage() == null;
    }

    private static boolean contentChanged(final ImageSurface content, final ImageSurface newContent)
    {
        return content != null ? !content.equals(newContent) : newContent != null;
    }

    public void reset()
    {
        setContent(null);
        setInsets(new Insets(0, 0, 0, 0));
    }
}
