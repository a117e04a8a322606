/*
 * Image source holding a byte array and a name; each load call asks the ImageManager to create a
 * new image from them.
 */
package unnamed;

public class ResourceLoader implements ImageSource {

	private final ImageManager loader;
	private final byte[] data;
	private final String sourceName;

	public ResourceLoader(ImageManager loader, byte[] data, String sourceName) {
		this.loader = loader;
		this.data = data;
		this.sourceName = sourceName;
	}

	public ImageSurface load() throws ImageLoadException {
		return loader.createFromBytes(sourceName, data);
	}
}
