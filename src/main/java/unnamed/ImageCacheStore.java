package unnamed;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The images an image manager has handed out and not yet had back, each under its name.
 */
public class ImageCacheStore {
    /**
     * Keyed by identity, so equal images are held separately and names may repeat.
     */
    private final Map<ImageSurface, String> images = new IdentityHashMap<ImageSurface, String>();

    public void add(ImageSurface image) {
        images.put(image, image.getName());
    }

    /**
     * @return whether the image was held here
     */
    public boolean remove(ImageSurface image) {
        return images.remove(image) != null;
    }

    public Set<String> keys() {
        // A copy: repeated names collapse to one entry.
        return new HashSet<String>(images.values());
    }
}
