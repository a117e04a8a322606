package unnamed;

import org.havi.ui.HBackgroundImage;
import org.havi.ui.HScreenRectangle;

import com.taldenia.client.bluray.BackgroundConfigurable;

/**
 * A background image shown in the still-image configuration of the background plane, placed at
 * (position, volume) in screen pixels when shown.
 */
public class ImageLayer implements Image2 {
    private static final Logger LOG = Logger.getLogger(ImageLayer.class);
    /**
     * Pixel values are divided by the screen size into the 0 to 1 range of HScreenRectangle: x 960
     * gives 0.5.
     */
    private static final float SCREEN_WIDTH = 1920f;
    private static final float SCREEN_HEIGHT = 1080f;

    private final BackgroundConfigurable plane;
    private final boolean loadOnCreate;
    private HBackgroundImage image;
    private boolean loaded = false;
    private boolean drawn = false;
    private boolean selected = true;
    private int x = 0;
    private int y = 0;

    /**
     * @param loadOnCreate load each image as soon as it is set, not when it is first drawn
     */
    public ImageLayer(BackgroundConfigurable plane, boolean loadOnCreate) {
        this.plane = plane;
        this.loadOnCreate = loadOnCreate;
    }

    /** The still object that shows this layer; the layer does not need it, so it is not kept. */
    public void attach(SliderWidget owner) {
    }

    public synchronized void setBackgroundImage(HBackgroundImage image) {
        this.image = image;
        // A new image must be loaded and shown afresh.
        this.loaded = false;
        this.drawn = false;
        if (image != null && loadOnCreate) {
            load();
        }
    }

    public synchronized void setPosition(int x) {
        this.x = x;
        // Any change of place or visibility makes the next draw show the image again.
        this.drawn = false;
    }

    public synchronized int getPosition() {
        return x;
    }

    public synchronized void setVolume(int y) {
        this.y = y;
        this.drawn = false;
    }

    public synchronized int getVolume() {
        return y;
    }

    public synchronized boolean isSelected() {
        return selected;
    }

    /** Shows or hides the image at the next draw. */
    public synchronized void setSelected(boolean selected) {
        this.selected = selected;
        this.drawn = false;
    }

    /** Frees the decoded image data; it is loaded again when next drawn. */
    public synchronized void clear() {
        if (image != null) {
            // Flushing frees the decoded data; loaded is cleared so the next draw loads it again.
            image.flush();
        }
        loaded = false;
        drawn = false;
    }

    public synchronized void erase() {
        drawn = false;
    }

    /**
     * Shows the image in the plane's configuration unless it is hidden or already shown; redraw
     * shows it again anyway.
     */
    public synchronized void draw(boolean redraw) {
        // Without redraw, an image already shown is not sent to the plane again.
        if (image == null || !selected || (drawn && !redraw)) {
            return;
        }
        if (!loaded && !load()) {
            return;
        }
        try {
            HScreenRectangle area = new HScreenRectangle(x / SCREEN_WIDTH, y / SCREEN_HEIGHT,
                    image.getWidth() / SCREEN_WIDTH, image.getHeight() / SCREEN_HEIGHT);
            plane.getConfiguration().displayImage(image, area);
            // Set only after a successful display, so a failed display is tried again at the next
            // draw.
            drawn = true;
        }
        catch (Exception e) {
            LOG.error("Unable to display background image", e);
        }
    }

    public synchronized void release() {
        // The data is freed before the reference is dropped.
        clear();
        image = null;
    }

    /**
     * An image whose size is known is loaded already (BackgroundImageLoader loads each resource);
     * HBackgroundImage.load would not call back for it.
     */
    private boolean load() {
        // A width of -1 means the size is not known yet; then the load is awaited, and any result
        // other than 6 counts as failure.
        loaded = image.getWidth() != -1 || new BackgroundImageLoadWaiter(image).waitForLoad() == 6;
        if (!loaded) {
            LOG.warn("Background image failed to load");
        }
        return loaded;
    }
}
