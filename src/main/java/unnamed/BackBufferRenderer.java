package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Manages drawing and dirty region tracking for a back buffer used to speed up AWT
 * drawing.
 */
public class BackBufferRenderer implements Paintable2 {

    private static final Logger LOG = Logger.getLogger( BackBufferRenderer.class);
    private final ObservableRegionTracker regionTracker;
    private final ImageManager bufferFactory;
    private final Rectangle bounds = new Rectangle();
    private GraphicsState backBufferPainter = null;
    private ImageSurface backBuffer = null;
    private Graphics2D backBufferGraphics = null;
    private boolean enabled = true;
    private boolean dirty = false;
    private boolean showDebugMarks = false;

    /**
     * Create a new backbuffer renderer.
     * @param bufferFactory A factory Used to create new draw targets.
     * @param showDebugMarks Draws a mark at each dirty region for debugging.
     */
    public BackBufferRenderer(ImageManager bufferFactory, boolean showDebugMarks) {
        // The default tracker starts with empty bounds, so regions are clipped away until
        // setBounds is called.
        this( bufferFactory, new DirtyRegionTracker(), showDebugMarks);
    }

    /**
     * Create a new backbuffer renderer.
     * @param bufferFactory A factory Used to create new draw targets.
     * @param tracker an existing region tracker instance.
     * @param showDebugMarks Draws a mark at each dirty region for debugging.
     */
    BackBufferRenderer(ImageManager bufferFactory, DirtyRegionTracker tracker, boolean showDebugMarks) {
        super();
        this.showDebugMarks = showDebugMarks;
        this.bufferFactory = bufferFactory;
        this.regionTracker = new ObservableRegionTracker( tracker);
    }

    public ImageSurface getBackBuffer() {
        return this.backBuffer;
    }

    /**
     * Add an observer to the region tracker. Marks this instance as dirty and
     * marks the entire region as dirty.
     * @param observer an instance of {@link Provider} to add.
     */
    public void addObserver(Provider observer) {
        this.regionTracker.addObserver(observer);
        // Changing observers invalidates everything drawn so far, so the whole area is queued for
        // repaint.
        dispose();
    }
    
    /**
     * Remove an observer from the region tracker. Marks this instance as dirty
     * and marks the entire region as dirty.
     * @param observer an instance of {@link Provider} to remove.
     */
    public synchronized void removeObserver(Provider observer) {
        this.regionTracker.removeObserver(observer);
        dispose();
    }
    
    /**
     * Marks this instance as dirty and marks the entire region as dirty.
     */
    public void dispose() {
        // The full bounds are queued as dirty; dispose does not release the buffers, which only
        // happens in dispose2.
        this.dirty = true;
        this.regionTracker.addRegion(this.bounds);
    }
    
    /**
     * Has anything changed since the last paint?
     * @return boolean true if we are dirty, false otherwise.
     */
    boolean isDirty() {
        return this.dirty;
    }   

    /**
     This method sets the bounds for the object.
      *
      
     @param r 
     The {@link Rectangle} to which to set the bounds of the object.
      */
    public void setBounds(Rectangle r) {
        boolean resized = this.backBuffer != null && !this.bounds.getSize().equals(r.getSize());
        this.bounds.setBounds(r);
        // Tracker bounds must match ours or regions would be clipped to a stale area.
        this.regionTracker.setBounds(r);
        if (resized) {
            releaseBuffers();
            dispose();
        }
        return;
    }

    /**
     This method returns the bounds for the object.
      *
      
     @return 
     A copy of the bounds for this object.
      */
    public Rectangle getBounds() {
        return new Rectangle(this.bounds);
    }

    /**
     * Paint the back buffer <em>if needed</em>. When disabled, the target is only
     * cleared if this instance is dirty. Otherwise all collected dirty regions are
     * copied from the back buffer to the target.
     * @param target the AWT graphics context to paint.
     * @return true if anything was painted, false otherwise. The dirty state of
     * this object is reset after every paint.
     */
    public final synchronized boolean paintOverlay(Graphics2D target) {
        // While disabled only a pending clear is painted, and only once per dirty marking.
        if ( !this.enabled) {
            if (isDirty()) {
                // Clear the target graphics context.
                paint(target);
                clearDirty();
                return true;
            }
            return false;
        }
        // The buffer is created lazily; if creation fails the fields stay null and nothing is
        // painted.
        ensureBuffers();
        if (this.backBuffer == null || this.backBufferGraphics == null) {
            return false;
        }
        Rectangle[] regions = this.regionTracker.collectRegions( this.backBufferGraphics, this.backBufferPainter);
        paintRegions( target, regions);
        // Clearing after the copy means regions added during this paint are discarded too.
        clearDirty();
        return true;
    }

    void clearDirty() {
        this.regionTracker.reset();
        this.dirty = false;
    }

    private void paintRegions(Graphics2D target, Rectangle[] regions) {
        Shape oldClip = target.getClip();
        Composite oldComp = target.getComposite();
        // Src replaces target pixels, so transparent parts of the back buffer erase what was there
        // rather than blending over it.
        target.setComposite(AlphaComposite.Src);
        for (int i = 0; i < regions.length; ++i) {
            Rectangle r = regions[i];
            // The clip limits the full-image draw to this region, so each pass copies only its
            // rectangle.
            target.setClip(r);
            if ( !r.isEmpty()) {
                if (this.showDebugMarks) {
                    target.drawString(".", r.x, r.y);
                }
                target.drawImage(
                    this.backBuffer.getImage(),
                    this.bounds.x,
                    this.bounds.y,
                    this.bounds.width,
                    this.bounds.height,
                    null
                );
            }
        }
        // The caller's clip and composite are restored so later drawing is unaffected.
        target.setClip(oldClip);
        target.setComposite(oldComp);
    }

    /**
     * Clears the target over the full size of the bounds.
     */
    public void paint(Graphics2D target) {
        // Clear mode writes transparent pixels regardless of colour; the caller's composite is
        // restored afterwards.
        Composite oldComp = target.getComposite();
        target.setComposite(AlphaComposite.Clear);
        target.setColor(ColorValue.TRANSPARENT);
        target.fillRect(0, 0, this.bounds.width, this.bounds.height);
        target.setComposite(oldComp);
    }

    private void ensureBuffers() {
        // Either handle missing forces a full rebuild so the image and its graphics never come
        // from different buffers.
        if (this.backBufferGraphics == null || this.backBuffer == null) {
            releaseBuffers();
            createBackBuffer();
        }
    }

    private void createBackBuffer() {
        try {
            // The buffer is sized from the bounds current at creation; later size changes release
            // it so it is rebuilt.
            this.backBuffer = this.bufferFactory.createFromSize( "BackBufferImg", this.bounds.width, this.bounds.height);
            this.backBufferGraphics = this.backBuffer.getGraphics();
            this.backBufferPainter = new LevelBridge( this.backBuffer);
        }
        catch (ImageLoadException e) {
            LOG.error("Unable to create backbuffer", e);
        }
    }

    private void releaseBuffers() {
        if (this.backBufferGraphics != null) {
            this.backBufferGraphics.dispose();
        }
        if (this.backBuffer != null) {
            // Fields are nulled here, so ensureBuffers rebuilds them on the next paint.
            this.backBuffer.register();
        }
        this.backBufferGraphics = null;
        this.backBuffer = null;
        this.backBufferPainter = null;
    }

    public void setActive(boolean active) {
        // Only a real change marks everything dirty, so repeated calls cost nothing.
        if (this.enabled != active) {
            this.enabled = active;
            dispose();
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void dispose2() {
        // Deactivating after release marks the area dirty, so the next paint clears the target.
        releaseBuffers();
        setActive(false);
        this.regionTracker.clear();
    }
}
