/*
 * Groups child visuals and can render them into one offscreen image that is then drawn as a layer,
 * optionally scaled by width and height percentages about an anchor. cache() sets a request flag,
 * and the next updateCache() call, from cache() itself or from draw(), allocates an image the size
 * of the union of the renderable children. draw() repaints the children into that image when it is
 * new, or into the incoming clip when isRendering() is true, and then draws the layer. Child
 * bounds are computed lazily and kept until they are invalidated. Without an image the children
 * paint directly, and the percent getters and isScaled() report no scaling.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * This class is used to cache Overlay objects as and when needed.
 */
public class CachedOverlay extends ContainerNode implements Toggleable, PlayerControl, Focusable

{
    private final static Logger log = Logger.getLogger(CachedOverlay.class);

    /**
     * Creates the cache image in allocateCache() and removes it in releaseCache().
     */
    private final ImageManager cacheFactory;
    /**
     * Stores the value passed to setFocused() and returned by isFocused().
     */
    private boolean cacheReady;
    /**
     * Name given to the image factory and used in the error log. It is built once in the
     * constructor from count().
     */
    private final String cacheName;

    // cache related, see: updateCache(), isCached()
    // generally, if cacheImage non-null, then cacheGraphics will be non-null
    private final ComponentLayout cacheBuffer = new ComponentLayout();

    /**
     * Position and size of the current cache image, in the same coordinates as the child bounds,
     * and all zero after releaseCache(). Its width and height are compared with the visible bounds
     * to decide whether to reallocate.
     */
    private final Rectangle cacheImageBounds = new Rectangle();
    /**
     * Graphics wrapper over cacheImage used by paintCached(). It is null whenever the factory
     * returned no image.
     */
    private GraphicsState cacheGraphics = null;
    /**
     * hasCacheImage(), isScaled() and both percent getters depend on whether this is non-null.
     */
    private ImageSurface cacheImage = null;
    /**
     * True from cache() until createCache() or releaseCache() clears it. isCached() counts a
     * pending request as cached even before an image exists.
     */
    private boolean cacheRequested = false;
    /**
     * Set after an image is allocated, so the next updateCache() on an unchanged size returns true
     * once, and draw() then repaints the whole image.
     */
    private boolean cachePending = false;

    /**
     * allBounds is the union of all child visual bounds, and visibleBounds is the union of the
     * renderable ones only. Both stay cached until invalidate() clears childBoundsValid.
     */
    private final Rectangle allBounds = new Rectangle();
    private final Rectangle visibleBounds = new Rectangle();
    private boolean childBoundsValid = false;

    // render calculation related
    private ScaleAnchor anchor = ScaleAnchor.CENTER;
    /**
     * Scale percentages, where 100 means unscaled. They take effect only while a cache image
     * exists.
     */
    private int widthPercent = 100;
    private int heightPercent = 100;
    private int scale;
    private boolean forced = false;

    public CachedOverlay(int objectId, ImageManager cacheFactory, KeyPredicate keyPredicate)
    {
        super(3, objectId, keyPredicate);

        this.cacheFactory = cacheFactory;

        cacheName = "Overlay" + count() + "CacheImg";
    }

    /**
     * Sets alpha on each direct child visual and also recurses into nested CachedOverlay children,
     * so the whole subtree takes the value. Children of other types are left unchanged.
     */
    public void propagateAlpha(final int alpha)
    {
        for (int i = 0; i < super.children.size(); i++)
        {
            final BaseElement next = (BaseElement) super.children.get(i);
            if (next instanceof CachedOverlay)
            {
                final CachedOverlay ax = (CachedOverlay) next;
                ax.setAlpha(alpha);
                ax.propagateAlpha(alpha);
            }
            else if (next instanceof AbstractVisual)
            {
                final AbstractVisual ax = (AbstractVisual) next;
                ax.setAlpha(alpha);
            }
        }
    }

    public final int getScale()
    {
        return this.scale;
    }

    public final void setScale(int scale)
    {
        this.scale = scale;
    }

    public final void setFocused(boolean focused)
    {
        this.cacheReady = focused;
    }

    public boolean isFocused()
    {
        return this.cacheReady;
    }

    /**
     * The children are placed relative to the group, so they move with it.
     */
    protected void onLocationChanged(boolean haptic)
    {
        super.onLocationChanged(haptic);
        layoutChildren(haptic);
    }

    /**
     * Repositions each child visual relative to the group. While a cache image exists, each child
     * also updates its dirty rect. It ends by invalidating the group's own bounds.
     */
    protected void layoutChildren(boolean force)
    {
        for (int i = 0; i < super.children.size(); i++)
        {
            final BaseElement next = (BaseElement) super.children.get(i);
            if (next instanceof AbstractVisual)
            {
                final AbstractVisual ax = (AbstractVisual) next;
                this.positionChild(ax);
                if (this.hasCacheImage())
                {
                    ax.updateDirtyRect();
                }
            }
        }

        super.invalidateBounds();
    }

    public void setEnabled(boolean isEnabled)
    {
        forced = isEnabled;
    }

    /**
     * Starts from a copy of the visible bounds so the cached field is not altered. When scaled,
     * the copy is scaled about the anchor, which is taken from all child bounds.
     */
    public Rectangle computeBounds()
    {
        // visibleBounds may be empty but bounds() will still be non-empty
        // bounds must be dependent on visibleBounds
        // bounds() returned value will be used for proper re-painting
        Rectangle retVal = new Rectangle(getVisibleBounds());
        if (isScaled())
        {
            Point anchor = getAnchorPoint();
            scaleAboutPoint(retVal, anchor, widthPercent, heightPercent);
        }
        return retVal;
    }

    /**
     * Unforced invalidation, which proceeds only while isCacheValid() returns true.
     */
    protected void invalidateCache()
    {
        invalidate(false);
    }

    /**
     * Called once the group's settings are read: its bounds and cache state are worked out anew.
     */
    public void prepare()
    {
        invalidate(true);
    }

    /**
     * Invalidates the superclass cache, marks the child bounds for recomputation and invalidates
     * each child visual's cache. force skips the isCacheValid() check; prepare() and drawScene()
     * pass true.
     */
    private void invalidate(boolean force)
    {
        if (!force && !isCacheValid())
        {
            return;
        }
        super.invalidateCache();
        invalidateChildBounds();
        for (int i = 0; i < super.children.size(); i++)
        {
            BaseElement next = (BaseElement) super.children.get(i);
            if (next instanceof AbstractVisual)
            {
                AbstractVisual ax = (AbstractVisual) next;
                ax.invalidateCache();
            }
        }
    }

    private void invalidateChildBounds()
    {
        this.childBoundsValid = false;
    }

    public void drawScene(Paintable o, Mode m)
    {
        // SCENE and RESET draws always force a full invalidation before the superclass draws.
        if (Mode.SCENE.equals(m) || Mode.RESET.equals(m))
        {
            this.invalidate(true);
        }

        super.drawScene(o, m);
    }

    /**
     * When scaled, newClip is changed in place: it is scaled about the anchor, then widened by
     * expandBounds(). The same rectangle is then passed on to the current painter.
     */
    public void clip(Rectangle newClip)
    {
        // if parent has changed it's width and/or height percentages then we need
        // to hope that clip() is subsequently called with an empty rectangle
        // so that we can expand our bounds along with any scaling, otherwise
        // the rectangle passed to clip() may not full encompass our area.
        if (isScaled())
        {
            Point anchor = getAnchorPoint();
            scaleAboutPoint(newClip, anchor, widthPercent, heightPercent);
            expandBounds(newClip);
        }
        // clipTo() runs only when hasBounds() is true. The current painter, if any, still receives
        // the clip.
        if (hasBounds())
        {
            clipTo(newClip);
        }

        // If this object is displaying a clip, propagate the clip enhancement down.
        Painter curr = getCurrent();
        if (curr != null)
        {
            curr.clip(newClip);
        }
    }


    private Rectangle getAllBounds()
    {
        this.updateChildBounds();
        return this.allBounds;
    }

    /**
     * Both bounds getters return the internal field rather than a copy, so a caller that changes
     * the result must copy it first, as computeBounds() does.
     */
    private Rectangle getVisibleBounds()
    {
        this.updateChildBounds();
        return this.visibleBounds;
    }


    /**
     * Recomputes the union of child bounds only when childBoundsValid is false. All children count
     * toward allBounds, but only renderable ones count toward visibleBounds.
     */
    private void updateChildBounds()
    {
        if (!childBoundsValid)
        {
            // The unions are built in fresh rectangles and copied with setBounds(), so the field
            // objects handed out by the getters keep their identity.
            Rectangle allBounds = new Rectangle();
            Rectangle visibleBounds = new Rectangle();
            for (int i = 0; i < super.children.size(); i++)
            {
                final BaseElement next = (BaseElement) super.children.get(i);
                if (next instanceof AbstractVisual)
                {
                    final AbstractVisual ax = (AbstractVisual) next;
                    final Rectangle childBounds = ax.getBounds();
                    ContainerNode.unionInto(allBounds, childBounds);
                    if (ax.isRenderable())
                    {
                        ContainerNode.unionInto(visibleBounds, childBounds);
                    }
                }
            }
            this.allBounds.setBounds(allBounds);
            this.visibleBounds.setBounds(visibleBounds);
            this.childBoundsValid = true;
        }
    }


    /**
     * A cached group, including one whose cache is only requested, also matches when its dirty
     * rect meets b, even if the superclass test fails.
     */
    protected boolean intersects(Rectangle b)
    {
        return super.intersects(b) ||
                (this.isCached() && getDirtyRect().intersects(b));
    }

    /**
     * Scales r in place about the anchor by the inverse percentages. draw() applies this to the
     * incoming clip before painting into the cache.
     */
    private void applyScalePercent(Rectangle r)
    {
        // width and height to inverse-scale
        int wI = this.inversePercent(this.widthPercent);
        int hI = this.inversePercent(this.heightPercent);
        // 1. apply scaled anchor
        Point anchor = this.getAnchorPoint();
        scaleAboutPoint(r, anchor, wI, hI);
    }


    /**
     * Computes 100 divided by percent, times 100, truncated: 200 gives 50, 300 gives 33 and 100
     * gives 100. A percent of 0 produces float Infinity, which the int cast turns into
     * Integer.MAX_VALUE.
     */
    private int inversePercent(int percent)
    {
        return (int) ((100f / (float) percent) * 100);
    }

    /**
     * Grows the rectangle by one pixel on every side: (10,10,20,20) becomes (9,9,22,22).
     */
    static void expandBounds(Rectangle clipRect)
    {
        clipRect.x--;
        clipRect.y--;
        clipRect.width += 2;
        clipRect.height += 2;
    }


    /**
     * The anchor comes from all child bounds, non-renderable children included, so a child's
     * renderable state does not move the anchor.
     */
    private Point getAnchorPoint()
    {
        Rectangle bounds = this.getAllBounds();
        return this.anchor.anchorPoint(bounds);
    }

    private static void scaleAboutPoint(Rectangle r, Point anchor, int xPercent, int yPercent)
    {
        //  1. Translate the rectangle to the anchor origin
        PercentUtil.translateRectangle(r, -anchor.x, -anchor.y);

        //  2. Scale the rectangle to the new percentage
        PercentUtil.scaleRectangle(r, xPercent, yPercent);

        //  3. Translate the rectangle back to the regular origin
        PercentUtil.translateRectangle(r, anchor.x, anchor.y);
    }

    ///////////////////////////////////////////////////////
    // caching methods from here on out

    protected void clearDirtyRect()
    {
        // Clears this group's dirty rect, then each child visual's.
        super.clearDirtyRect();
        for (int i = 0; i < super.children.size(); i++)
        {
            BaseElement next = (BaseElement) super.children.get(i);
            if (next instanceof AbstractVisual)
            {
                AbstractVisual ax = (AbstractVisual) next;
                ax.clearDirtyRect();
            }
        }
    }

    /**
     * Requests a cache and tries to build it at once. If the visible bounds are empty or image
     * creation throws, cacheRequested stays true and later updateCache() calls retry. If the
     * factory returns null, the request is cleared instead.
     */
    public void cache()
    {
        // Already cached also covers a request still waiting for an image, so a second call is
        // ignored.
        if (isCached())
        {
            log.warn("This object is already cached and won't be cached a second time: " + cacheImage + "object id: " + count());
            return;
        }

        cacheRequested = true;
        boolean success = updateCache();
        if (!success)
        {
            log.warn("This object could not be cached at this time: object id: " + count());
        }
        else
        {
            log.info("Object cached: object id: " + count() + ", " + "width = " + visibleBounds.width + ", height = " + visibleBounds.height);
        }

        resetDirty();
    }

    /**
     * Frees any image and drops the request, so draw() goes back to painting the children
     * directly.
     */
    public void uncache()
    {
        releaseCache();
        cacheRequested = false;

        resetDirty();
    }

    protected boolean isCacheRequested()
    {
        return cacheRequested;
    }

    public boolean isCached()
    {
        return isCacheRequested() || hasCacheImage();
    }

    protected boolean hasCacheImage()
    {
        return cacheImage != null;
    }

    /**
     * This setter and the two percent setters call resetDirty() only when the value actually
     * changes.
     */
    public void setAnchor(ScaleAnchor anchor)
    {
        if (this.anchor != anchor)
        {
            this.anchor = anchor;
            resetDirty();
        }
    }

    public void setWidthPercent(int widthPercent)
    {
        if (this.widthPercent != widthPercent)
        {
            this.widthPercent = widthPercent;
            resetDirty();
        }
    }

    /**
     * Reports 100 while no cache image exists, whatever percent is stored. getHeightPercent() does
     * the same.
     */
    public int getWidthPercent()
    {
        return this.hasCacheImage() ? widthPercent : 100;
    }

    public void setHeightPercent(int heightPercent)
    {
        if (this.heightPercent != heightPercent)
        {
            this.heightPercent = heightPercent;
            resetDirty();
        }
    }

    public int getHeightPercent()
    {
        return this.hasCacheImage() ? heightPercent : 100;
    }

    /**
     * Scaling counts only with a live image and at least one percent other than 100.
     */
    private boolean isScaled()
    {
        return (this.hasCacheImage() && (widthPercent != 100 || heightPercent != 100));
    }


    /**
     * updateCache() runs first and may allocate or resize the image. A new image is repainted over
     * its full bounds. Otherwise, when isRendering() is true, only the incoming clip is repainted,
     * after the scale is undone on it in place. The image is then drawn as a layer at getBounds().
     * Without an image, the children paint directly at full alpha.
     */
    protected void draw(Graphics2D g, GraphicsState gc, Rectangle clip)
    {
        boolean updated = this.updateCache();
        if (this.hasCacheImage())
        {
            if (updated || isRendering())
            {
                // we either need to paint to the cache image (updated is true, getVisibleBounds non-empty)
                // or just expand the clip (getAllBounds non-empty)
                Rectangle paintClip = null;
                if (updated)
                {
                    paintClip = this.cacheImageBounds;
                }
                else
                {
                    if (this.isScaled())
                    {
                        this.applyScalePercent(clip);
                    }
                    paintClip = clip;
                }
                this.paintCached(paintClip);
            }
            gc.drawLayer(cacheBuffer, getBounds());
        }
        else
        {
            gc.setAlpha(1f);
            super.paintChildren(g, gc, clip);
        }
    }

    /**
     * Clears and repaints only updatedClip inside the image. The origin shift by the visible
     * bounds' corner is applied before painting and its negation after, and the old clip is put
     * back, so these calls must stay paired.
     */
    void paintCached(Rectangle updatedClip)
    {
        // draw only in updatedClip rect
        Graphics2D g2d = this.cacheImage.getGraphics();
        // preserve cacheGraphics clip
        Rectangle oldClip = cacheGraphics.getClip();
        Rectangle bounds = this.getVisibleBounds();
        // to fit image
        cacheGraphics.setOrigin(bounds.x, bounds.y);
        cacheGraphics.replaceClip(updatedClip);
        cacheGraphics.clearRect(updatedClip);
        super.paintChildren(g2d, cacheGraphics, updatedClip);
        // to fit image
        cacheGraphics.setOrigin(-bounds.x, -bounds.y);
        // restore cacheGraphics clip
        cacheGraphics.replaceClip(oldClip);
        // Only the Graphics2D taken from the image is disposed; cacheGraphics is kept for later
        // paints.
        g2d.dispose();
    }

    /**
     * A zero or negative width or height counts as empty.
     */
    private boolean isNonEmpty(Rectangle r)
    {
        if (r.width > 0 && r.height > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the image needs a full repaint: after an allocation that succeeds, or
     * once while cachePending is still set. A cache that moved but kept its size returns false and
     * keeps its pixels. Empty visible bounds return false and leave any image as it is.
     */
    public boolean updateCache()
    {
        if (this.isCacheRequested())
        {
            // create but don't paint here
            Rectangle visibleBounds = this.getVisibleBounds();
            if (isNonEmpty(visibleBounds))
            {
                return this.createCache(visibleBounds);
            }
            else
            {
                return false;
            }
        }
        else if (this.hasCacheImage())
        {
            // update here, but paint from within draw()
            Rectangle visibleBounds = this.getVisibleBounds();

            if (!isNonEmpty(visibleBounds))
            {
                return false;
            }
            // A width or height change reallocates the image. A move with the same size only
            // updates cacheImageBounds.
            if (sizeChanged(visibleBounds))
            {
                return this.createCache(visibleBounds);
            }
            else
            {
                cacheImageBounds.setBounds(visibleBounds);
                if (cachePending)
                {
                    // paintCached will happen in draw
                    cachePending = false;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only width and height are compared, so a 100x50 cache and 100x50 visible bounds at a new
     * position count as unchanged.
     */
    private boolean sizeChanged(Rectangle r)
    {
        return r.width != cacheImageBounds.width || r.height != cacheImageBounds.height;
    }

    /**
     * Always releases the old image first. Bounds, the cleared request and the pending flag are
     * set even when allocation returns false, so a null image is not retried. An
     * ImageLoadException skips those steps and leaves any request standing.
     */
    private boolean createCache(final Rectangle cacheBounds)
    {
        this.releaseCache();
        try
        {
            boolean success = allocateCache(cacheBounds);
            cacheImageBounds.setBounds(cacheBounds);

            // if cacheControl is explicitly requested, then keep displayed
            cacheRequested = false;
            cachePending = true;

            this.updateBounds();

            return success;
        }
        catch (ImageLoadException ae)
        {
            log.error("Exception attempting to create " + cacheName, ae);
            return false;
        }
    }

    /**
     * A null image from the factory leaves cacheGraphics null and returns false. The layer buffer
     * receives the result either way.
     */
    boolean allocateCache(final Rectangle cacheSize) throws ImageLoadException
    {
        boolean success = true;
        cacheImage = cacheFactory.createFromSize(cacheName, cacheSize.width, cacheSize.height);

        cacheGraphics = cacheImage == null ? null : new LevelBridge(cacheImage);
        if (cacheImage == null)
        {
            log.warn("Failed to allocate cached for object");
            success = false;
        }

        cacheBuffer.setContent(cacheImage);
        return success;
    }

    /**
     * Does nothing without an image. Otherwise it detaches the image from the layer buffer,
     * removes it from the factory, calls register() on it, and clears the image, its bounds and
     * both flags.
     */
    void releaseCache()
    {
        if (cacheImage != null)
        {
            cacheBuffer.reset();
            cacheFactory.removeImage(cacheImage);
            cacheImage.register();
            cacheImage = null;
            cacheImageBounds.setBounds(0, 0, 0, 0);
            cacheRequested = false;
            cachePending = false;
        }
    }

    public void reset()
    {
        this.releaseCache();
        super.reset();
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
     * so callers need no try block.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
