package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

/**
 * LogLevel is an enumeration-like type used to represent a logging level. There are several pre-defined levels
 * provided and users should feel free to define more if needed.
 * <p>
 * With respect to comparisons, "lower than" is defined as the order in which the constants are given in the class. For
 * example, {@link #DEBUG} is lower than {@link #INFO}.
 * <p>
 * The pre-defined levels include:
 * <ul>
 * <li>{@link #DEBUG}
 * <li>{@link #INFO}
 * <li>{@link #WARN}
 * <li>{@link #ERROR}
 * <li>{@link #FATAL}
 * </ul>
 */
public final class LogLevel implements Serializable {
  /**
   * Holds every registered level in rank order; guarded by itself.
   */
  private static final Vector levels = new Vector();

  /**
   * Undefined logging level.
   */
  static final LogLevel UNDEFINED = register("UNDEFINED");

  /**
   * Debug-level logging.
   */
  public static final LogLevel DEBUG = register("DEBUG");

  /**
   * Info-level logging.
   */
  public static final LogLevel INFO = register("INFO");

  /**
   * Warn-level logging.
   */
  public static final LogLevel WARN = register("WARN");

  /**
   * Error-level logging.
   */
  public static final LogLevel ERROR = register("ERROR");

  /**
   * Fatal-level logging.
   */
  public static final LogLevel FATAL = register("FATAL");

  private final int rank;
  private final String name;

  /**
   * @param name the name to use
   * @throws IllegalArgumentException if the name is <code>null</code>
   */
  public LogLevel(String name) {
    if (name == null) {
      throw new IllegalArgumentException("Name must not be null!");
    }

    this.name = name;

    synchronized (levels) {
      this.rank = levels.size();
    }
  }
  
  public String getName() {
    return name;
  }
  
  /** Returns <code>true</code> if <code>this</code> is "lower than" <code>other</code>, <code>false</code> otherwise. */
  public boolean isLowerThan(LogLevel other) {
    return this.rank < other.rank;
  }

  /**
   * Returns <code>true</code> if <code>other</code> is non-<code>null</code>, has the same class and same rank as
   * <code>this</code>.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (other == null || getClass() != other.getClass()) {
      return false;
    }

    final LogLevel level = (LogLevel) other;
    // Equality and hash depend only on rank, not name.
    return rank == level.rank;
  }

  /**
   * Returns the rank of <code>this</code>.
   */
  public int hashCode() {
    return rank;
  }

  /**
   * Returns the name of <code>this</code>
   */
  public String toString() {
    return getName();
  }

  /**
   * Returns the LogLevel instance with the specified name.
   * 
   * @param name to obtain the LogLevel for
   * @return LogLevel, or <code>null</code> if not found
   */
  public static LogLevel forName(String name) {
    // Case-insensitive match over registered levels only; directly constructed levels are never
    // found.
    synchronized (levels) {
      for (final Iterator iterator = levels.iterator(); iterator.hasNext();) {
        final LogLevel level = (LogLevel) iterator.next();
        if (level.name.equalsIgnoreCase(name)) {
          return level;
        }
      }

      return null;
    }
  }

  /**
   * Returns the <code>DEBUG</code> level.
   */
  public static LogLevel getDebug() {
    return DEBUG;
  }

  /**
   * Building and adding under one lock keeps each rank equal to the level's position in the list.
   */
  private static LogLevel register(String name) {
    synchronized (levels) {
      final LogLevel level = new LogLevel(name);
      levels.add(level);
      return level;
    }
  }
}
