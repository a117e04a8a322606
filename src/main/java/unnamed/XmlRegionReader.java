/*
 * Builds an image source from a region description. It reads the XML at the given path and checks
 * that every bound and inset lies in 0 to 4096. It then checks that the label file exists and
 * passes the label, bounds and insets to an ImageLoader, returning that loader's result. I/O and
 * parse failures come back as ErrorCodeException.
 */
package unnamed;

import java.io.IOException;

public class XmlRegionReader implements Provider2 {
    private final FileStorage source;
    private final String path;
	private final ImageManager context;

    public XmlRegionReader(FileStorage source, ImageManager context, String path) {
        this.source = source;
        this.path = path;
		this.context = context;
    }

    public EventSource provide() throws ErrorCodeException {
        try {
            RegionConfigReader reader = new RegionConfigReader();
			LayoutRegion region = reader.read(source.openStream(path));
            validateRegion(region);
			String label = region.getLabel();
			// The label file must exist before it is loaded; a false result from exists is
			// reported as a missing path.
			if (!source.exists(label)) {
                throw new ErrorCodeException("Source path " + label + " does not exist.");
            } else {
                FileSupplier provider = new FileSupplier(source, label);
				FileReader2 imageFactory = new FileReader2(context, provider);
                ImageLoader builder = new ImageLoader(imageFactory, region.getBounds(), region.getInsets(), label);
                return builder.provide();
            }
        } catch (IOException e) {
            // The message keeps the IOException's text.
            throw new ErrorCodeException(e.toString());
        } catch (AutomatorException parseError) {
            throw new ErrorCodeException("Error parsing XML or evaluating xpath: " + parseError);
        }
    }

    void validateRegion(LayoutRegion region) throws ErrorCodeException {
        // Fields are checked in this order, so the first bad field is the one reported.
        checkBound("left", region.getBounds().x);
        checkBound("top", region.getBounds().y);
        checkBound("width", region.getBounds().width);
        checkBound("height", region.getBounds().height);
        checkBound("insets left", region.getInsets().left);
        checkBound("insets top", region.getInsets().top);
        checkBound("insets bottom", region.getInsets().bottom);
        checkBound("insets right", region.getInsets().right);
    }

	private void checkBound(String arg, int value) throws ErrorCodeException {
		if (isOutOfRange(value)) {
			// Carries error code -981 along with the value and the field name.
			throw new ErrorCodeException("" + value + " is out of range for " + arg,
					-981);
		}
	}

	private static boolean isOutOfRange(int value) {
		// The range is inclusive: 0 and 4096 pass, while -1 and 4097 fail.
		return value < 0 || value > 4096;
	}
}
