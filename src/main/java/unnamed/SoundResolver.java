package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Provider2 resolving a sound resource path to a URL if it is a file URL.
 */
public class SoundResolver implements Provider2
{
  private final FileStorage files;
  private final String path;

  /**
   * Constructor setting the properties for later operation.
   *
   * @param files available files
   * @param path   requested file (path)
   */
  public SoundResolver(final FileStorage files, final String path)
  {
    this.files = files;
    this.path = path;
  }

  /**
   * Resolve the resource. If the path is a file URL, the URL of its file is used, else the path itself.
   *
   * @throws ErrorCodeException if resolving the file URL fails
   */
  public EventSource provide() throws ErrorCodeException
  {
    if (files.isFileUrl(path))
    {
      try
      {
        File file = files.getFile(path);
        // A file URL becomes the URL of its file; any other path is passed through as
        // written.
        return new Placeholder(file.toURL().toExternalForm());
      }
      catch (IOException e)
      {
        throw new ErrorCodeException("Resolving sound resource file URL failed for \"" + path + "\": " + e);
      }
    }
    else
    {
      return new Placeholder(path);
    }
  }
}
