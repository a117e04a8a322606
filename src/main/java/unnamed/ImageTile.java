/*
 * Image surface that, on disposal, flushes its AWT image to release its resources.
 */
package unnamed;

import java.awt.Image;

public class ImageTile extends ImageSurface {

    ImageTile(String assetName, Image image, ImageManager imageManager) {
        super(assetName, image, imageManager);
    }

    protected void onDispose() {
        image.flush();
    }
}
