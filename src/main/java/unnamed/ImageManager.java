package unnamed;

import java.io.File;
import java.util.Set;

/**
 * Base implementation of an image manager. Provides common functionality for the different ways images can be
 * created.
 */
public abstract class ImageManager
{
  protected static final Logger LOG = Logger.getLogger(ImageManager.class);

  protected final ImageCacheStore cache;
  /**
   * Every access to the cache goes through this lock.
   */
  protected final Object storeLock = new Object();

  /**
   * Creates an image with the given name and contents.
   *
   * @param name name of the image
   * @param data the image data
   * @return an image instance for the given parameters
   */
  public abstract ImageSurface createFromBytes(String name, byte[] data) throws ImageLoadException;

  /**
   * Creates an image of the given dimensions.
   *
   * @param s      name of the image
   * @param width  width of the image
   * @param height height of the image
   * @return an image instance with dimensions as per the given parameters
   */
  public abstract ImageSurface createFromSize(String s, int width, int height) throws ImageLoadException;

  /**
   * Creates an image from an image file.
   *
   * @param file an image file
   * @return an image instance for the given file
   */
  public abstract ImageSurface createFromFile(File file) throws ImageLoadException;

  /**
   * Loads an image from a file.
   *
   * @param file an image file
   * @return an image instance for the given file
   */
  public abstract ImageSurface loadFromFile(File file) throws ImageLoadException;

  /**
   * Constructor taking a cache of managed images.
   *
   * @param cache a cache of managed images
   */
  protected ImageManager(final ImageCacheStore cache)
  {
    this.cache = cache;
  }

  /**
   * Remove an image from the list of managed images.
   *
   * @param image the image to remove
   */
  public void removeImage(ImageSurface image)
  {
    synchronized (storeLock)
    {
      cache.remove(image);
    }
  }

  /**
   * Called prior disposing. Warns against lost references if cache is not empty.
   */
  public void cleanup()
  {
    Set<String> id = null;
    synchronized (storeLock)
    {
      // The key set is taken under the lock but iterated outside it, so later changes to the cache
      // may show in it.
      id = cache.keys();
    }
    for (String imageId : id)
    {
      LOG.error("Image not released before cleanup of ImageManager:" + imageId);
    }
  }
}
