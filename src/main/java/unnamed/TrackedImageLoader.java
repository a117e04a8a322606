package unnamed;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.File;

/**
 * Loads images and waits for them through a MediaTracker
 */
public class TrackedImageLoader {
    /**
     * The media tracker used to load the media
     */
    private final MediaTracker tracker;

    /**
     * Internal ID for the next Image object. This ID is used
     * for tracking when loading the image via the MediaTracker.
     * The synchronized allocator hands out a distinct ID to each Image.
     */
    private static int nextId = 1;

    public TrackedImageLoader(
        MediaTracker mt
    ){
        // Every load through this loader shares this tracker.
        tracker = mt;
    }

    Image loadFile(
        File file
    )
        throws ImageLoadException
    {
        // Checked first so a missing file gets a clear message instead of a tracker error status.
        if (! file.exists()) {
            throw new ImageLoadException("No such file: " + file);
        }

        // createImage returns immediately; trackImage blocks until the image has loaded.
        Image iler = createImageFromPath(file.getAbsolutePath());
        // The absolute path names the image in error messages.
        trackImage(iler, file.getAbsolutePath());
        return iler;
    }

    /**
     * id is used only to name the image in error messages.
     */
    Image loadBytes(
        byte [] bmpdata,
        String id
    )
        throws ImageLoadException
    {
        Image iler = createImageFromBytes(bmpdata);
        trackImage(iler, id);
        return iler;
    }

    void trackImage(
        Image iler,
        String id
    )
        throws ImageLoadException
    {
        // Each call gets its own id so waits on a shared tracker do not pick up other images.
        int loadID = allocateId();

        try {
            tracker.addImage(iler, loadID);
            // Blocks the calling thread until the image has loaded or failed; an interrupt ends
            // the wait.
            tracker.waitForID(loadID);
            // false reads the status only and does not start loading again.
            int status = tracker.statusID(loadID, false);
            // The player's toolkit can flag an error after all the bits of the image have
            // arrived; such an image is loaded.
            if (status != MediaTracker.COMPLETE
                && (Toolkit.getDefaultToolkit().checkImage(iler, -1, -1, null) & ImageObserver.ALLBITS) == 0) {
                throw new ImageLoadException(
                    "Error loading image " + id
                    + "(status = " + status + ")"
                );
            }
        } catch (InterruptedException x) {
            // Restores the interrupt flag before converting the interrupt into a load failure.
            Thread.currentThread().interrupt();
            throw new ImageLoadException(
                "Interrupted while loading image " + id
            );
        } finally {
            // Always removes the image so the tracker does not keep growing.
            tracker.removeImage(iler, loadID);
        }
    }

    /**
     * Ids only grow and are never reused.
     */
    private static synchronized int allocateId() {
        return nextId++;
    }

    /**
     * Not final, so a subclass can change how images are created.
     */
    Image createImageFromPath(String filepath) {
        return Toolkit.getDefaultToolkit().createImage(filepath);
    }

    Image createImageFromBytes(byte[] data) {
        return Toolkit.getDefaultToolkit().createImage(data);
    }

}
