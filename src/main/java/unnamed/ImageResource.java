/*
 * An image surface backed by a DVB buffered image. Disposing it flushes and then disposes that
 * image, and each failure is logged separately so a flush error does not stop the dispose.
 */
package unnamed;

import org.dvb.ui.DVBBufferedImage;

public class ImageResource extends ImageSurface {

	ImageResource(String imageName, DVBBufferedImage image, ImageManager manager) {
		super(imageName, image, manager);
	}

	@Override
	protected void onDispose() {
		try {
			((DVBBufferedImage)image).flush();
		}
		catch (Throwable ex) {
			LogFacade.logInfo(new StringBuffer().append("image flush(").append(name).append(") ").append(ex.getMessage()).toString());
		}

		try {
			((DVBBufferedImage)image).dispose();
		}
		catch (Throwable ex) {
			LogFacade.logInfo(new StringBuffer().append("image dispose(").append(name).append(") ").append(ex.getMessage()).toString());
		}
	}
}
