/*
 * Base class for paintable elements that tracks a location, an offset, an optional clip rectangle,
 * alpha and a selected flag, and decides when and where it must be repainted. Setters compare
 * before storing, then raise one of three flags (render, layout or changed) and forward a matching
 * event to the current Painter, if there is one. Computed bounds come from the subclass's
 * computeBounds and stay cached until a location or offset change invalidates them. collectDirty
 * reports the area painted last time and the current one, paint records the area it drew, and
 * clearDirty resets the three flags.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

public abstract class AbstractVisual extends BaseElement
        implements Paintable
{
    /**
     * Relative position; the absolute position adds offset to it.
     */
    private final Point location = new Point();
    
    private final Point offset = new Point();

    /**
     * Area recorded by the last completed paint. An empty size means nothing from this element is
     * on screen, which needsRepaint and collectDirty treat as nothing to erase.
     */
    private final Rectangle lastBounds = new Rectangle();

    /**
     * Optional clip region set by setBounds, separate from the computed cachedBounds; while it is
     * empty no clipping to it is applied.
     */
    private final Rectangle bounds = new Rectangle();

    /**
     * Result of computeBounds, valid only while boundsValid is true.
     */
    private final Rectangle cachedBounds = new Rectangle();

    private boolean boundsValid = false;

    private boolean renderDirty = false;
    
    private boolean layoutDirty = false;

    private boolean changed = false;

    private boolean visible = false;

    /**
     * Opacity from 0 (invisible) to 1 (opaque); setAlpha converts it from an inverted 0..255
     * level.
     */
    protected float alpha = 1.0f;
    
    private boolean selected;

    public AbstractVisual(int objectId, int targetId,
            KeyPredicate constraint)
    {
        super(objectId, targetId, constraint);
    }

    /**
     * Offset changes only invalidate the cached bounds; they raise no dirty flag and send no
     * event.
     */
    public void setOffsetX(int offsetX)
    {
        this.offset.x = offsetX;

        invalidateBounds();
    }

    public void setOffsetY(int offsetY)
    {
        this.offset.y = offsetY;

        invalidateBounds();
    }

    protected void invalidateBounds()
    {
        invalidateCache();
    }

    public final void setX(int newX)
    {
        setXInternal(newX, false);
    }

    /**
     * A value equal to the current x, or one rejected by source.isShortValue, leaves everything
     * untouched. haptic true invalidates the cached bounds without setting changed or firing
     * CHANGED.
     */
    protected final void setXInternal(int newX, boolean haptic)
    {
        if (location.x != newX && source.isShortValue(newX))
        {
            location.x = newX;

            onLocationChanged(haptic);
        }
    }

    public final int getX()
    {
        return location.x;
    }

    public final void setY(int newY)
    {
        setYInternal(newY, false);
    }

    protected final void setYInternal(int newY, boolean haptic)
    {
        if (location.y != newY && source.isShortValue(newY))
        {
            location.y = newY;

            onLocationChanged(haptic);
        }
    }

    protected void onLocationChanged(boolean haptic)
    {
        setChangedInternal(haptic);
    }

    public final int getY()
    {
        return location.y;
    }

    /**
     * Example: offset 10 plus x 5 gives an absolute x of 15.
     */
    protected int getAbsoluteX()
    {
        return offset.x + getX();
    }

    protected int getAbsoluteY()
    {
        return offset.y + getY();
    }

    /**
     * Recomputes lazily and returns a copy, so callers such as collectDirty can clip the result
     * without touching the cache.
     */
    public final Rectangle getBounds()
    {
        if (!boundsValid)
        {
            updateBounds();
        }

        return new Rectangle(cachedBounds);
    }

    protected void updateBounds()
    {
        Rectangle bounds = computeBounds();

        cachedBounds.setBounds(bounds);

        boundsValid = true;
    }

    protected abstract Rectangle computeBounds();

    protected void invalidateCache()
    {
        boundsValid = false;
    }

    protected boolean isCacheValid()
    {
        return boundsValid;
    }

    protected boolean intersects(Rectangle rect)
    {
        return getBounds().intersects(rect);
    }

    public void setVisible(boolean visible)
    {
        if (this.visible == visible)
        {
            return;
        }

        this.visible = visible;

        markDirty();
    }

    public final boolean isVisible()
    {
        return visible;
    }

    /**
     * Painting needs all three: visible, alpha above zero, and computed bounds with area.
     */
    protected boolean isRenderable()
    {
        return visible && alpha > 0 && !getBounds().isEmpty();
    }

    /**
     * Identical values are ignored, so no LAYOUT event is fired; any real change raises the layout
     * flag.
     */
    public void setBounds(int x, int y, int width, int height)
    {
        if (bounds.x == x && bounds.y == y && bounds.width == width
                && bounds.height == height)
        {
            return;
        }

        bounds.setBounds(x, y, width, height);

        markLayoutDirty();
    }

    /**
     * Returns the live rectangle, not a copy, so altering it bypasses markLayoutDirty.
     */
    public Rectangle getRawBounds()
    {
        return bounds;
    }

    protected boolean hasBounds()
    {
        return !bounds.isEmpty();
    }

    /**
     * The level is inverted: 0 gives alpha 1.0, 255 gives 0.0, and any negative value also gives
     * 1.0. Values above 255 are not clamped here and would give a negative alpha;
     * SetTransparencyOp clamps before calling.
     */
    public final void setAlpha(int alphaVal)
    {
        float alpha = alphaFromInt(alphaVal);

        if (alpha == this.alpha)
        {
            return;
        }

        this.alpha = alpha;

        markDirty();
    }

    public final int getAlphaLevel()
    {
        return intFromAlpha(alpha);
    }

    /**
     * Only the value 2 means selected and any other input clears it. getSelectedState reports 2 or
     * 0, so setSelected(1) reads back as 0.
     */
    public final void setSelected(int selected)
    {
        boolean state = (selected == 2);

        if (isSelected() == state)
        {
            return;
        }

        this.selected = state;

        markLayoutDirty();
    }

    public final int getSelectedState()
    {
        return selected ? 2 : 0;
    }

    protected boolean isSelected()
    {
        return selected;
    }

    protected static float alphaFromInt(int value)
    {
        if (value < 0)
        {
            return 1.0f;
        }

        return (255 - value) / 255f;
    }

    /**
     * Inverse of alphaFromInt over 0..1: 1.0 gives 0 and 0.0 gives 255. The cast truncates toward
     * zero.
     */
    protected static int intFromAlpha(float alpha)
    {
        return (int) (255f - 255f * alpha);
    }

    /**
     * Called when painting is skipped, so that needsRepaint and collectDirty no longer report the
     * old area.
     */
    protected void clearDirtyRect()
    {
        lastBounds.setSize(0, 0);
    }

    /**
     * Records the painted area, clipped to the clip region, as the rectangle to repaint when the
     * element next moves or hides.
     */
    protected void updateDirtyRect()
    {
        Rectangle bounds = getBounds();

        clipTo(bounds);

        lastBounds.setBounds(bounds);
    }

    public Rectangle getDirtyRect()
    {
        return new Rectangle(lastBounds);
    }
    public void markDirty()
    {
        this.renderDirty = true;

        notifyDirty();
    }

    protected boolean isDirty()
    {
        return renderDirty;
    }

    protected final void markLayoutDirty()
    {
        this.layoutDirty = true;

        notifyLayout();
    }

    protected boolean isLayoutDirty()
    {
        return layoutDirty;
    }

    protected final void resetDirty()
    {
        setChangedInternal(false);
    }

    /**
     * Always invalidates the cached bounds; the changed flag and the CHANGED event follow only
     * when haptic is false.
     */
    protected final void setChangedInternal(boolean haptic)
    {
        invalidateCache();

        if (!haptic)
        {
            changed = true;

            notifyChanged();
        }
    }

    protected boolean wasChanged()
    {
        return changed;
    }

    protected void notifyDirty()
    {
        fireEvent(this, Mode.DIRTY);
    }

    protected void notifyLayout()
    {
        fireEvent(this, Mode.LAYOUT);
    }

    protected void notifyChanged()
    {
        fireEvent(this, Mode.CHANGED);
    }

    /**
     * With no current Painter the event is dropped, while the flag the caller set stays set.
     */
    protected void fireEvent(Paintable node, Mode event)
    {
        Painter p = getCurrent();

        if (p != null)
        {
            p.drawScene(node, event);
        }
    }

    /**
     * Adds up to two rectangles: the area painted last time, so it is erased, and the current
     * clipped bounds when they differ from it. Example: an element painted at (0,0,10,10) and
     * moved to (5,0,10,10) adds both; one whose clipped bounds equal the last painted area adds
     * only that area.
     */
    public void collectDirty(List dirtyRects)
    {
        if (!needsRepaint())
        {
            return;
        }


        Rectangle lastBounds = getDirtyRect();

        if (!lastBounds.isEmpty())
        {
            dirtyRects.add(lastBounds);
        }

        if (isRenderable())
        {
            Rectangle currentBounds = getBounds();

            if (!currentBounds.isEmpty())
            {
                clip(currentBounds);

                if (!currentBounds.equals(lastBounds))
                {
                    dirtyRects.add(currentBounds);
                }
            }
        }
    }

    private void clip(Rectangle r)
    {
        // Clip to own bounds first
        clipTo(r);

        // Then to any surface Painter might have
        Painter p = getCurrent();

        if (p != null)
        {
            p.clip(r);
        }
    }

    /**
     * Callers pass a copy from getBounds and then use that same rectangle as the clipped result.
     */
    protected void clipTo(Rectangle rect)
    {
        if (hasBounds())
        {
            PercentUtil.clipRectangle(rect, bounds);
        }
    }

    /**
     * Renderable with any flag set, or renderable but not yet painted (empty last area), needs
     * painting. Non-renderable with a painted area needs it so the area gets erased. Every other
     * case returns false.
     */
    public boolean needsRepaint()
    {
        if (isRenderable())
        {
            if (layoutDirty || changed || renderDirty)
            {
                return true;
            }

            if (lastBounds.isEmpty())
            {
                return true;
            }
        }
        else if (!lastBounds.isEmpty())
        {
            return true;
        }

        return false;
    }

    public void clearDirty()
    {
        renderDirty = false;

        layoutDirty = false;

        changed = false;
    }

    @Override
    public void reset()
    {
        super.reset();
    }

    /**
     * A non-renderable element forgets its painted area and draws nothing. Otherwise it draws only
     * when its bounds meet the dirty area: it sets the state's alpha, narrows the clip to the clip
     * region, and passes selected as the transparent flag.
     */
    public final void paint(Graphics2D g, GraphicsState gstate, Rectangle dirty)
    {
        if (!isRenderable())
        {
            clearDirtyRect();

            return;
        }

        if (intersects(dirty))
        {
            final float savedAlpha = gstate.getAlpha();

            gstate.setAlpha(alpha);

            Rectangle savedClip = gstate.getClip();

            if (hasBounds())
            {
                gstate.narrowClip(bounds);
            }

            boolean savedTransparent = gstate.isTransparent();

            gstate.setTransparent(selected);

            // The finally block restores transparency, clip and alpha even if draw throws, so the
            // next element paints with the state it expects.
            try
            {
                draw(g, gstate, dirty);
            }
            finally
            {
                gstate.setTransparent(savedTransparent);

                // The saved clip replaces the narrowed one, so the clip is again what this paint
                // began with.
                gstate.replaceClip(savedClip);

                gstate.setAlpha(savedAlpha);
            }

            // Reached only after draw returns normally, so a failed draw leaves the previous
            // painted area recorded.
            updateDirtyRect();
        }
    }

    protected abstract void draw(Graphics2D g, GraphicsState gstate,
            Rectangle dirty);
}
