package unnamed;

/**
 * Facade for a logger implementation that can be used statically.
 */
public class LogFacade
{
  private static final Logger log = Logger.getLogger(LogFacade.class);

  /**
   * Private constructor.
   */
  private LogFacade()
  {
  }

  /**
   * Log an info message.
   *
   * @param s message string
   */
  public static void logInfo(final String s)
  {
    // Null messages are dropped silently in every method here.
    if (s == null) return;
    // Info messages are written at debug level, and logDebug routes through here, so both end up
    // at debug level.
    log.debug(s);
  }

  /**
   * Log a warning message.
   *
   * @param s message string
   */
  public static void logWarning(final String s)
  {
    if (s == null) return;
    log.warn(s);
  }

  /**
   * Log an error message
   *
   * @param s message string
   */
  public static void logError(final String s)
  {
    if (s == null) return;
    log.error(s);
  }

  /**
   * Debug logging facility.
   *
   * @param s message string
   */
  public static void logDebug(final String s)
  {
    if (s == null) return;
    logInfo(s);
  }
}
