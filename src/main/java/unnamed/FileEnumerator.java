package unnamed;

import java.io.File;

/**
 * File list enumerator.
 */
class FileEnumerator
{
  private FileEnumerator()
  {
  }

  private static final Object lock = new Object();
  /**
   * State is static, so only one directory can be enumerated at a time in the whole process.
   */
  private static String entries[] = null;
  private static int position = -1;

  /**
   * Initialize the enumerator for a given directory.
   *
   * @param file directory to enumerate
   * @return false if already initialized or on error
   */
  public static boolean open(File file)
  {
    synchronized (lock)
    {
      // A second open without a close fails instead of replacing the current listing.
      if (entries != null) return false;
      if (!file.isDirectory()) return false;
      entries = file.list();
      // File.list returns null on an I/O error; the enumerator then stays closed.
      if (entries == null) return false;
      position = 0;
    }
    return true;
  }

  /**
   * Clean up the enumerator.
   *
   * @return false if not initialized or on error
   */
  public static boolean close()
  {
    synchronized (lock)
    {
      if (entries == null) return false;
      entries = null;
      position = -1;
    }
    return true;
  }

  /**
   * Query the status of the enumerator.
   *
   * @return true if initialized (but not necessarily has more elements)
   */
  public static boolean isOpen()
  {
    synchronized (lock)
    {
      return entries != null;
    }
  }

  /**
   * Query if the enumerator has more elements to return.
   *
   * @return true if initialized and has more elements
   */
  public static boolean hasMore()
  {
    synchronized (lock)
    {
      // An open but empty directory reports open yet has no more entries.
      return (entries != null) && (position < entries.length);
    }
  }

  /**
   * Return the next element in the enumerator.
   *
   * @return the next element in the enumerator
   */
  public static String next()
  {
    synchronized (lock)
    {
      String entry;
      if (entries == null) throw new IllegalStateException("Enumerator not open!");
      // Callers should check hasMore first, since reading past the end throws.
      if (position >= entries.length) throw new IllegalStateException("No more files in list!");

      entry = entries[position];
      position++;
      return entry;
    }
  }
}
