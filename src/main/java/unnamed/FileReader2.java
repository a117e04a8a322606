/*
 * Adapts a FileSource to ImageSource: load asks the source for its File and has the ImageManager
 * build the surface from it, reading the file again on each call.
 */
package unnamed;

import java.io.IOException;

/**
 * Loads an image from the file source and wraps any IOException as ImageLoadException.
 */
public class FileReader2 implements ImageSource
{
    private final ImageManager imageManager;
    private final FileSource source;
    
    public FileReader2(final ImageManager imageManager, final FileSource source) {
        this.imageManager = imageManager;
        this.source = source;
    }
    
    @Override
    public ImageSurface load() throws ImageLoadException {
        try {
            return this.imageManager.createFromFile(this.source.getFile());
        }
        catch (IOException e) {
            // Only the IOException's toString text, its class name and message, is carried into
            // ImageLoadException.
            throw new ImageLoadException(e.toString());
        }
    }
}
