/*
 * Wraps an AWT image with a name, a cached size and a loaded flag for an ImageManager. release
 * calls the subclass's onDispose, then drops the image and sets both sizes to -1, so isMissing is
 * true afterwards.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;

public abstract class ImageSurface {

    protected final String name;
    protected int width = -1;
    protected int height = -1;
    protected Image image;
    protected final ImageManager manager;
    private boolean loaded = false;

    protected abstract void onDispose();

    public ImageSurface(String name, Image image,
			       ImageManager manager) {
	this.name = name;
	this.manager = manager;
	this.image = image;
	// With a null observer, a size that is not yet known comes back as -1, which isMissing
	// reports.
	this.width = image.getWidth(null);
	this.height = image.getHeight(null);
    }

    protected void setLoaded(boolean value) {
	loaded = value;
    }

    public boolean isLoaded() {
	return loaded;
    }

    public Image getImage() {
	return image;
    }

    /** Whether the image has no known size: it could not be decoded. */
    public boolean isMissing() {
	return width < 0 || height < 0;
    }

    public Graphics2D getGraphics() {
	return (Graphics2D) image.getGraphics();
    }

    public String getName() {
	return name;
    }
    
    public int getWidth() {
	return width;
    }

    public int getHeight() {
	return height;
    }

    public void register() {
	manager.removeImage(this);
    }

    void release() {
	// Subclass cleanup runs first, while the image and sizes are still set.
	onDispose();

	this.width = -1;
	this.height = -1;
	this.image = null;
    }
}
