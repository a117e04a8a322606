/*
 * Builds a ClipRegion from an image that is loaded again on each provide call, and wraps load
 * failures in ErrorCodeException.
 */
package unnamed;

import java.awt.Insets;
import java.awt.Rectangle;

public class ImageLoader implements Provider2 {

	private final ImageSource imageSource;
	private final Rectangle bounds;
	private final Insets insets;
	private final String imageName;

	public ImageLoader(ImageSource imageSource, String imageName) {
		this(imageSource, new Rectangle(), new Insets(0,0,0,0), imageName);
	}

	public ImageLoader(ImageSource imageSource, Rectangle bounds, Insets insets, String imageName) {
		this.imageSource = imageSource;
		// A null bounds becomes an empty rectangle, which provide then sizes to the image.
		this.bounds = bounds == null ? new Rectangle() : bounds;
		this.insets = insets;
		this.imageName = imageName;
	}

	public EventSource provide() throws ErrorCodeException {
		try {
			ImageSurface image = imageSource.load();
			// Empty bounds are resized in place to the image size, so 0x0 becomes 640x360 for a
			// 640x360 image. This is the caller's own rectangle, and later calls keep that size.
			if (bounds.isEmpty()) {
				bounds.setSize(image.getWidth(), image.getHeight());
			}
			return new ClipRegion(image, bounds, insets, imageName);
		}
		catch (ImageLoadException ex) {
			throw new ErrorCodeException(new StringBuffer().append("Error loading image: ").append(ex).toString());
		}
	}
}
