/*
 * Describes a video stream along with its on-screen rectangle and insets, passing the stream
 * fields on to StreamInfo.
 */
package unnamed;

import java.awt.Insets;
import java.awt.Rectangle;

public class VideoRegion extends StreamInfo {

    private final Rectangle bounds;
    private final Insets insets;

    public VideoRegion(int streamId, int type, String language,
                       String language1, Rectangle bounds, Insets insets) {
        // The fifth StreamInfo argument is always 0 for video regions.
        super(streamId, type, language, language1, 0);
        this.bounds = bounds;
        this.insets = insets;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public Insets getInsets() {
        return insets;
    }

}
