package unnamed;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.media.Player;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;

import com.draratro.client.runtime.drivers.DriverRegistry;
import com.taldenia.client.bluray.BlurayConstants;

/**
 * Scale and position of the primary video on HD players. Scales are percentages (100 = full
 * size), snapped to the scales the player supports for the video's size and aspect ratio
 * (VideoScaling). With FIT_FULL_FRAME the scale is relative to the full HD frame, with
 * FIT_ORIGINAL_SIZE to the video's own size. The playlist's metadata gives the video's size,
 * aspect ratio and presentation mode.
 */
public class VideoScaler implements VideoScaler2 {
    private static final Logger LOG = Logger.getLogger(VideoScaler.class);

    private final PlaylistResourceTable playlists;
    private ResourceDescriptor current;
    private int horizontalScale = 100;
    private int verticalScale = 100;
    private int offsetX = 0;
    private int offsetY = 0;
    private VideoPlaneFit fit = VideoPlaneFit.FIT_FULL_FRAME;
    private boolean pending = false;

    public VideoScaler(PlaylistResourceTable playlists) {
        this.playlists = playlists;
    }

    /**
     * Sizes the player's video to the stored scale and offset.
     *
     * @return whether the player took the new size
     */
    public synchronized boolean applyScaleAndPosition(Player player, PlayerControls controls) {
        // Without the size control, nothing is scaled and pending stays set.
        AWTVideoSizeControl control = (AWTVideoSizeControl) player.getControl("javax.tv.media.AWTVideoSizeControl");
        if (control == null) {
            LOG.warn("No AWTVideoSizeControl, video not scaled");
            return false;
        }
        // The whole source is kept. Only the destination rectangle is scaled and placed.
        Dimension source = control.getSourceVideoSize();
        try {
            AWTVideoSize size = new AWTVideoSize(new Rectangle(source), destination(source));
            boolean done = control.setSize(size);
            // Cleared only once setSize returns, whatever it answers. A thrown
            // IllegalArgumentException leaves the change pending.
            pending = false;
            return done;
        }
        catch (IllegalArgumentException e) {
            LOG.error("Unable to scale video: " + e.getMessage());
            return false;
        }
    }

    /**
     * A playlist is about to play: the display is set up for its video (presentation mode, size
     * and area).
     */
    public synchronized void configureDisplay(int playListId) {
        // The descriptor is replaced even by null. Later destination calls then fall back to 16:9.
        current = playlists.getDescriptor(playListId);
        if (current == null) {
            LOG.info("No metadata for playlist " + playListId);
            return;
        }
        Rectangle area;
        try {
            area = destination(current.getSize());
        }
        catch (IllegalArgumentException e) {
            // If destination throws IllegalArgumentException, the video gets the whole HD frame.
            area = new Rectangle(BlurayConstants.HD_SIZE);
        }
        // Display setup uses the playlist's own size, not the scaled area.
        DriverRegistry.getVideoDriver().configureDisplay(current.getFormat(), false, current.getSize(), area);
    }

    public PlaylistResourceTable getPlaylistMetadata() {
        return playlists;
    }

    /**
     * True after any setter or reset until applyScaleAndPosition has set a size.
     */
    public synchronized boolean pendingScaleAndPosition() {
        return pending;
    }

    public synchronized void resetScaleAndPosition() {
        horizontalScale = 100;
        verticalScale = 100;
        offsetX = 0;
        offsetY = 0;
        fit = VideoPlaneFit.FIT_FULL_FRAME;
        pending = true;
    }

    public synchronized void setHorizontalScale(int hScale) {
        horizontalScale = hScale;
        pending = true;
    }

    public synchronized void setVerticalScale(int vScale) {
        verticalScale = vScale;
        pending = true;
    }

    public synchronized void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
        pending = true;
    }

    public synchronized void setResourceFit(VideoPlaneFit resourceFit) {
        fit = resourceFit;
        pending = true;
    }

    /** Where the video goes on screen for a source of the given size. */
    Rectangle destination(Dimension source) {
        // With no playlist metadata, the video is taken as 16:9.
        AspectRatio aspect = current != null ? current.getSource() : AspectRatio.ASPECT_16_9;
        Dimension base = source;
        // Full-frame fit ignores the source size and aspect. It scales the 1080 HD frame at 16:9.
        if (VideoPlaneFit.FIT_FULL_FRAME.equals(fit)) {
            base = VideoScaling.SIZE_HD_1080;
            aspect = AspectRatio.ASPECT_16_9;
        }
        // Percentages become factors, e.g. 150 becomes 1.5f and 100 becomes 1.0f.
        Dimension size = VideoScaling.scaledSize(base, aspect, horizontalScale / 100f, verticalScale / 100f);
        // The offset places the scaled video without further scaling.
        return new Rectangle(offsetX, offsetY, size.width, size.height);
    }
}
