/*
 * Tests BackBufferRenderer's compositing against in-memory images. BufferManager supplies ARGB
 * BufferedImage tiles, so the renderer can build its back buffer without a display. FillLayer acts
 * as a layer that holds one dirty rectangle and notifies its observers when it changes. Each
 * renderer test registers layers, paints the overlay into a BufferedImage target and reads pixels
 * back. The last test checks that a CachedOverlay group takes its child's bounds again when
 * cache() is called.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import org.junit.Test;

/**
 * The back buffer repaints only the regions its layers report as changed, layer by layer.
 */
public class GraphicsCompositingTest {

    /** Off-screen buffers as plain BufferedImages (the player's DVB buffers need a display). */
    static class BufferManager extends ImageManager {
        BufferManager() {
            super(new ImageCacheStore());
        }

        /**
         * Only sized creation is supported here. The byte- and file-based creators throw
         * UnsupportedOperationException, so a test that reached them would fail at once.
         */
        public ImageSurface createFromSize(String name, int width, int height) {
            return new ImageTile(name, new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), this);
        }

        public ImageSurface createFromBytes(String name, byte[] data) {
            throw new UnsupportedOperationException();
        }

        public ImageSurface createFromFile(File file) {
            throw new UnsupportedOperationException();
        }

        public ImageSurface loadFromFile(File file) {
            throw new UnsupportedOperationException();
        }
    }

    /** A layer filling everything it is asked to paint with its colour. */
    static class FillLayer extends AbstractEventSource {
        private final OsdLayer layer;
        private final Rectangle area;
        Color colour;
        Rectangle dirty;

        FillLayer(OsdLayer layer, Rectangle area, Color colour) {
            this.layer = layer;
            this.area = area;
            this.colour = colour;
        }

        /**
         * Sets the colour and the single rectangle that collectDirty will report, then fires a
         * default event to the observers. A second change before a paint replaces the earlier
         * rectangle rather than adding to it.
         */
        void change(Color colour, Rectangle dirty) {
            this.colour = colour;
            this.dirty = dirty;
            fireDefault();
        }

        public OsdLayer getHandle() {
            return layer;
        }

        public void clearDirty() {
            dirty = null;
        }

        /**
         * Reports nothing while dirty is null, which is the state before any change and after
         * clearDirty.
         */
        public void collectDirty(List regions) {
            if (dirty != null) {
                regions.add(dirty);
            }
        }

        /**
         * Fills the whole area and ignores clip, so any limit to the dirty region seen in the
         * tests comes from the renderer, not from this layer.
         */
        public void paint(Graphics2D g, GraphicsState state, Rectangle clip) {
            g.setColor(colour);
            g.fillRect(area.x, area.y, area.width, area.height);
        }
    }

    @Test
    public void onlyTheDirtyRegionIsRepaintedWithHigherLayersOnTop() {
        BackBufferRenderer renderer = new BackBufferRenderer(new BufferManager(), false);
        renderer.setBounds(new Rectangle(0, 0, 100, 100));
        FillLayer screen = new FillLayer(OsdLayer.screenLayer, new Rectangle(0, 0, 100, 100), Color.blue);
        FillLayer diagnostics = new FillLayer(OsdLayer.diagnosticLayer, new Rectangle(0, 0, 10, 10), Color.yellow);
        // The diagnostics layer is registered before the screen layer, so the top-order assertions
        // below do not rely on registration order.
        renderer.addObserver(diagnostics);
        renderer.addObserver(screen);

        BufferedImage target = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = target.createGraphics();
        // The first paint covers the whole 100 x 100 bounds although no layer has reported a dirty
        // region yet: blue everywhere, with yellow over 0..9.
        assertTrue(renderer.paintOverlay(g));
        assertEquals(Color.yellow.getRGB(), target.getRGB(5, 5));
        assertEquals(Color.blue.getRGB(), target.getRGB(50, 50));

        // The screen turns green but reports only 0,0 30 x 30 as dirty. FillLayer repaints its
        // full area, so pixel 50,50 staying blue requires the renderer to clip to that rectangle.
        // Pixel 5,5 staying yellow requires the diagnostics layer to be painted over the screen
        // inside it.
        screen.change(Color.green, new Rectangle(0, 0, 30, 30));
        renderer.paintOverlay(g);
        g.dispose();
        assertEquals("higher layer stays on top", Color.yellow.getRGB(), target.getRGB(5, 5));
        assertEquals("dirty region repainted", Color.green.getRGB(), target.getRGB(20, 20));
        assertEquals("rest untouched", Color.blue.getRGB(), target.getRGB(50, 50));
        // The paint also clears the dirty state, since the renderer reports itself clean
        // afterwards.
        assertFalse(renderer.isDirty());
    }

    @Test
    public void aRendererGivenLargerBoundsPaintsTheWholeNewArea() {
        BackBufferRenderer renderer = new BackBufferRenderer(new BufferManager(), false);
        renderer.setBounds(new Rectangle(0, 0, 50, 50));
        // The yellow layer lies at 60..69, wholly outside the first 50 x 50 bounds, so the first
        // paint cannot show it.
        renderer.addObserver(new FillLayer(OsdLayer.screenLayer, new Rectangle(60, 60, 10, 10), Color.yellow));
        BufferedImage target = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = target.createGraphics();
        renderer.paintOverlay(g);

        // Widening the bounds with no dirty report must still repaint the newly covered area, and
        // 65,65 lies inside it.
        renderer.setBounds(new Rectangle(0, 0, 100, 100));
        renderer.paintOverlay(g);
        g.dispose();
        assertEquals(Color.yellow.getRGB(), target.getRGB(65, 65));
    }

    @Test
    public void aGroupCachesAChildWhoseImageArrivesAfterItsBoundsWereTaken() {
        CachedOverlay group = new CachedOverlay(1, new BufferManager(), AnimationTest.ANY);
        SelectionComponent child = new SelectionComponent(2, AnimationTest.ANY);
        group.setVisible(true);
        child.setVisible(true);
        group.drawElement(child);
        // The child has no image yet, so the group's bounds start empty.
        assertTrue(group.getBounds().isEmpty());

        ImageSurface image = new BufferManager().createFromSize("img", 40, 30);
        child.setSelected(new ClipRegion(image, new Rectangle(0, 0, 40, 30), new java.awt.Insets(0, 0, 0, 0), "img"));
        // The child's 40 x 30 image arrives after the group took its bounds. cache() must take
        // them again, which gives a cache image and bounds of 0,0 40 x 30.
        group.cache();
        assertTrue(group.hasCacheImage());
        assertEquals(new Rectangle(0, 0, 40, 30), group.getBounds());
    }
}
