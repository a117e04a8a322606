package unnamed;

import java.io.File;

/**
 * Static holder for the currently open session, read from a container file.
 */
public class SessionManager
{
  private static TimecodeTable session = null;

  /**
   * Read a session from a container file.
   *
   * @param file file to read from
   * @throws Throwable error reading from container file
   */
  public static void openSession(final File file) throws Throwable
  {
    // The field is replaced before loading, so a failing load leaves a partly loaded session open,
    // not the old one.
    session = new TimecodeTable();
    session.loadFile(file);
  }

  /**
   * Return the number of items in a session.
   *
   * @return the number of items in a session, 0 if no session is open
   */
  public static int getCount()
  {
    if (session == null) return 0;
    return session.size();
  }

  /**
   * Close a session.
   */
  public static void closeSession()
  {
    session = null;
  }

  /**
   * Remove the entry with the given index from the session, if one is open.
   *
   * @param i index of the entry
   */
  public static void setPosition(int i)
  {
    if (session == null) return;
    session.removeEntry(i);
  }

  /**
   * Return the entry with the given index.
   *
   * @param i index of the entry
   * @return the entry, or null if no session is open
   */
  public static TextLines getItem(final int i)
  {
    if (session == null) return null;
    return session.getEntry(i);
  }
}
