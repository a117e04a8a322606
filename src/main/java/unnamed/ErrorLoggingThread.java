package unnamed;

/**
 * Thread that logs anything its task throws and, if asked, shows it on an error screen.
 */
public class ErrorLoggingThread extends Thread
{
    private final Runnable task;
    private final Logger logger;
    private final boolean showOnScreen;

    public ErrorLoggingThread(Runnable task, String name, Logger logger, boolean showOnScreen)
    {
        super(name);
        this.task = task;
        this.logger = logger;
        this.showOnScreen = showOnScreen;
    }

    public void run()
    {
        try
        {
            task.run();
        }
        catch (Throwable t)
        {
            // Catching Throwable means errors end the thread after logging instead of reaching the
            // default uncaught handler.
            logger.error("Uncaught error in thread " + getName(), t);
            if (showOnScreen)
            {
                // The error screen runs on this same thread, after logging.
                new ErrorScreen(t).run();
            }
        }
    }
}
