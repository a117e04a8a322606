package unnamed;

/**
 * Sets up the default logger repository from the log.* properties of the configuration.
 */
public final class LoggingConfigurator
{
    private LoggingConfigurator()
    {
    }

    /**
     * A configuration error is printed and leaves the logging as it was.
     */
    public static void configure(FileStorage storage, PropertiesConfig config)
    {
        try
        {
            // Only DataException is caught; any other exception from configure reaches the caller.
            new LoggerConfigurator(config, new AppenderFactory(storage)).configure();
        }
        catch (DataException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The on-screen log overlay, which the ScreenAppender type also names.
     */
    public static RuntimeStatsOverlay getLogManager()
    {
        return RuntimeStatsOverlay.getInstance();
    }
}
