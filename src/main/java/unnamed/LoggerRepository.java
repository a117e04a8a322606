package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Holds the loggers by name in a dotted hierarchy under one root: "a.b" is the parent of "a.b.C"
 * and the root is the parent of "a". A new configuration replaces every level and appender.
 */
public class LoggerRepository
{
    private static final LoggerRepository defaultRepository = new LoggerRepository();

    private final Semaphore semaphore = new Semaphore();
    private final RootLogger root = new RootLogger(semaphore, LogConfig.DEFAULT_LEVEL, new LogEventSink[0]);
    private final Hashtable loggers = new Hashtable();

    public static LoggerRepository getDefault()
    {
        return defaultRepository;
    }

    /**
     * The empty name is the root logger.
     */
    public Logger getLogger(String name)
    {
        // The empty name is the root logger; name must not be null.
        if (name.length() == 0)
        {
            return root;
        }
        synchronized (loggers)
        {
            Logger logger = (Logger)loggers.get(name);
            if (logger == null)
            {
                ChildLogger child = new ChildLogger(semaphore, name, LogLevel.UNDEFINED, new LogEventSink[0]);
                int lastDot = name.lastIndexOf('.');
                // The recursive call creates missing parents first; no dot, or a leading dot,
                // gives the root. E.g. "a.b.C" creates "a.b", then "a".
                child.setParent(getLogger(lastDot > 0 ? name.substring(0, lastDot) : ""));
                // Put only after the parent is set, and under the lock, so no caller gets a child
                // without a parent.
                loggers.put(name, child);
                logger = child;
            }
            return logger;
        }
    }

    /**
     * Waits until no thread is logging, then applies the configuration: loggers it does not name
     * go back to the undefined level (inherited) and no appenders of their own.
     */
    public void setConfiguration(ConfigurationRegistry configuration)
    {
        // Closed first so logging threads stay out while levels and appenders are half changed.
        semaphore.setOpen(false);
        try
        {
            root.setLevel(configuration.getDefaultConfig());
            root.setAppenders(configuration.getDefaults());
            synchronized (loggers)
            {
                for (Enumeration e = loggers.elements(); e.hasMoreElements(); )
                {
                    Logger logger = (Logger)e.nextElement();
                    logger.setLevel(LogLevel.UNDEFINED);
                    logger.setAppenders(new LogEventSink[0]);
                }
                for (Iterator i = configuration.iterator(); i.hasNext(); )
                {
                    LoggerConfiguration config = (LoggerConfiguration)i.next();
                    // May create the logger and its parents here, after the reset loop, which is
                    // fine since new loggers start undefined.
                    Logger logger = getLogger(config.getCategory());
                    logger.setLevel(config.getLevel());
                    logger.setAppenders(config.getAppenders());
                }
            }
        }
        finally
        {
            // Reopened in finally, so a failing configuration never blocks logging for good.
            semaphore.setOpen(true);
        }
    }
}
