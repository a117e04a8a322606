/*
 * Image source that asks the ImageManager to load the FileSource's file on each call to load.
 */
package unnamed;

import java.io.IOException;

public class ResourceLoader3 implements ImageSource {

    private final FileSource source;
    private final ImageManager imageManager;

    public ResourceLoader3(final ImageManager imageManager, final FileSource source) {
        this.imageManager = imageManager;
        this.source = source;
    }

    public ImageSurface load() throws ImageLoadException {
        try {
            return imageManager.loadFromFile(source.getFile());
        } catch(IOException e) {
            // The IOException is rethrown as an ImageLoadException that carries only its text, not
            // the cause.
            throw new ImageLoadException(e.toString());
        }
    }
}
