/*
 * Positioned image layer that paints by handing itself to the renderer's drawBitmap. Position,
 * depth and the hidden flag are fixed at construction, while the image surface and raw data are
 * set later. Clip bounds come from the image size, so getClipBounds needs setImage first;
 * getBounds is empty while the layer is not visible.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class ImageSprite extends RedrawableLayer {

    private final short x;

    private final short y;

    private final short z;

    private final boolean hidden;

    private ImageSurface image;

    private byte[] data;

    public ImageSprite(short x, short y, short z, short visibility) {

        this.x = x;
        this.y = y;
        this.z = z;
        // A visibility value of exactly 1 hides the sprite; it then shows only as a frame or content of another element.
        this.hidden = (1 == visibility);
    }

    public byte[] getData() {

        return this.data;
    }

    public void setData(byte[] data) {

        this.data = data;
    }

    public void setImage(ImageSurface img) {

        this.image = img;
    }

    public ImageSurface getImage() {

        return this.image;
    }

    public short getX() {

        return this.x;
    }

    public short getY() {

        return this.y;
    }

    protected void paintContent(SplashRenderer renderer, Graphics2D g2d) {

        renderer.drawBitmap(this, g2d);
    }

    public boolean isHidden() {

        return this.hidden;
    }

    public short getZ() {

        return this.z;
    }

    public Rectangle getBounds() {

        return this.isVisible() ?
                this.getClipBounds() : new Rectangle(0, 0, 0, 0);
    }

    public Rectangle getClipBounds() {

        return new Rectangle(this.x, this.y, this.image.getWidth(), this.image.getHeight());
    }

    /**
     * Calls register on the surface once and clears the field, so repeat calls do nothing.
     */
    public void dispose() {

        if (null != this.image) {
            this.image.register();
            this.image = null;
        }
    }
}
