package unnamed;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.dvb.ui.DVBBufferedImage;

/**
 * The image manager of the player: decodes PNG/JPEG/GIF files and bytes through the AWT toolkit,
 * creates DVB off-screen buffers, and counts every image it hands out until it is released.
 */
public class ToolkitImageManager extends ImageManager {
    private final TrackedImageLoader loader;
    private final MemoryStatsTask stats;

    public ToolkitImageManager(TrackedImageLoader loader, MemoryStatsTask stats) {
        super(new ImageCacheStore());
        this.loader = loader;
        this.stats = stats;
    }

    public ImageSurface createFromBytes(String name, byte[] data) throws ImageLoadException {
        // Decoding runs before manage, so an image that fails to load is never counted.
        return manage(new ImageTile(name, loader.loadBytes(data, name), this));
    }

    public ImageSurface createFromSize(String name, int width, int height) throws ImageLoadException {
        DVBBufferedImage image;
        try {
            // Creation failures, out of memory included, become ImageLoadException with the name
            // and size.
            image = new DVBBufferedImage(width, height, DVBBufferedImage.TYPE_ADVANCED);
        }
        catch (RuntimeException e) {
            throw new ImageLoadException("Cannot create image " + name + " " + width + "x" + height + ": " + e);
        }
        catch (OutOfMemoryError e) {
            throw new ImageLoadException("Out of memory for image " + name + " " + width + "x" + height);
        }
        return manage(new ImageResource(name, image, this));
    }

    public ImageSurface createFromFile(File file) throws ImageLoadException {
        return manage(new ImageTile(file.getName(), loader.loadFile(file), this));
    }

    /**
     * Reads the whole file first and decodes the bytes, so the file is closed before decoding.
     */
    public ImageSurface loadFromFile(File file) throws ImageLoadException {
        byte[] data;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            data = StreamUtils.readAll(in);
        }
        catch (IOException e) {
            throw new ImageLoadException("Cannot read image " + file + ": " + e);
        }
        finally {
            // Runs whether reading succeeds or fails.
            StreamUtils.closeQuietly(in);
        }
        // The full path, not the bare name, labels load errors.
        Image image = loader.loadBytes(data, file.getPath());
        return manage(new ImageTile(file.getName(), image, this));
    }

    /**
     * Takes the image back: it is no longer counted and its resources are freed.
     */
    public void removeImage(ImageSurface image) {
        boolean held;
        // Only the cache change holds the lock; stats and release run outside it.
        synchronized (storeLock) {
            held = cache.remove(image);
        }
        // An image that is not held, or was already removed, is neither uncounted nor released
        // again.
        if (held) {
            stats.recordFree(image);
            image.release();
        }
    }

    private ImageSurface manage(ImageSurface image) {
        synchronized (storeLock) {
            // Added before it is counted; removeImage uncounts only images it finds in the cache.
            cache.add(image);
        }
        stats.recordAlloc(image);
        return image;
    }
}
