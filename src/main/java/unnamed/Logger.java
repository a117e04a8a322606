/*
 * Logs messages under one category to an array of LogEventSink appenders, filtered by a level.
 * Every message method ends in doLog, which stamps the time, takes the shared semaphore, drops
 * messages whose level is lower than the effective level, and calls each appender in order while
 * holding it. Level and appender array are volatile, so setLevel and setAppenders can swap them
 * while other threads log. Instances come from the default LoggerRepository through getLogger.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

public class Logger
    {
	
	private final Semaphore semaphore;
	private final String category;
	private volatile LogLevel level;
	private volatile LogEventSink [] appenders;

	protected Logger(
		Semaphore semaphore,
		String category, 
		LogLevel level,
		LogEventSink [] appenders
	)
	{
		if (semaphore == null)
			throw new IllegalArgumentException("Semaphore must not be null");
		if (category == null)
			throw new IllegalArgumentException("Category must not be null");
		if (level == null)
			throw new IllegalArgumentException("Level must not be null");
		this.semaphore = semaphore;
		this.category = category;
		this.level = level;
		// Appenders are not checked, unlike the other three arguments; getAppenderCount treats
		// null as zero.
		this.appenders = appenders;
	}

	public final void debug(String message)
	{
		log(LogLevel.DEBUG, message);
	}

	public final void info(String message)
	{
		log(LogLevel.INFO, message);
	}

	public final void warn(String message)
	{
		log(LogLevel.WARN, message);
	}

	public final void warn(String message, Throwable throwable)
	{
		log(LogLevel.WARN, message, throwable);
	}

	public final void error(String message)
	{
		log(LogLevel.ERROR, message);
	}

	public final void error(String message, Throwable throwable)
	{
		log(LogLevel.ERROR, message, throwable);
	}

	public final void fatal(String message)
	{
		log(LogLevel.FATAL, message);
	}

	public final void log(LogLevel level, String message)
	{
		doLog(level, message);
	}

	public final void log(LogLevel level, String message, Throwable throwable)
	{
		// The stack trace is printed into an in-memory buffer so that one string of the form
		// "message: trace" goes to the appenders.
		StringBuffer result = new StringBuffer();
		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
		PrintWriter printer = new PrintWriter(baos);
		try {
			throwable.printStackTrace(printer);
			printer.flush();
			result.append(message);
			result.append(": ");
			result.append(baos.toString());
		} finally {
			printer.close();
		}
		doLog(level, result.toString());
	}

	public String toString()
	{
		return 
			new StringBuffer()
				.append("Logger[category=\"")
				.append(getCategory())
				.append("\", level=")
				.append(getLevel())
				.append(", appenders=").append(getAppenderCount())
				.append("]")
				.toString();
	}

	protected final String getCategory()
	{
		return category;
	}

	protected final void setLevel(LogLevel level)
	{
		validateLevel(level);
		this.level = level;
	}

	protected void validateLevel(LogLevel level)
	{
		if (level == null)
			throw new IllegalArgumentException(
				"Logger requires a non-null Level");
	}

	protected final LogLevel getLevel()
	{
		return level;
	}

	/**
	 * Protected and not final, so subclasses can derive the threshold differently; here it is just
	 * this logger's own level.
	 */
	protected LogLevel getEffectiveLevel()
	{
		return getLevel();
	}

	protected int getAppenderCount()
	{
		return appenders != null ? appenders.length : 0;
	}

	/**
	 * Replays a stored entry: its type is the level, its name the category, its path the message,
	 * and its own timestamp is kept rather than the current time.
	 */
	protected void logEvent(FileEntry event)
	{
	  if (isBelowThreshold(event.getType()))
	      return;
	 
	  callAppenders(event.getName(), event.getType(), event.getTimestamp(), event.getPath());
	}
	
	protected void callAppenders(String category,
		LogLevel level,
		long timestamp,
		String message) 
	{
		// Read once into a local, so a concurrent setAppenders cannot swap the array partway
		// through the loop.
		LogEventSink [] appenders = this.appenders;
		for (int index=0; index<appenders.length; index++) {
			appenders[index].append(category, level, timestamp, message);
		}
	}

	protected void setAppenders(LogEventSink [] appenders)
	{
		this.appenders = appenders;
	}

	private boolean isBelowThreshold(LogLevel target)
	{
		return target.isLowerThan(getEffectiveLevel());
	}
	
	private void doLog(
		LogLevel level,
		String message)
	{
		// Read before acquiring the semaphore, so the timestamp is when the call was made, not
		// when the lock was obtained.
		long now = System.currentTimeMillis();
		try {
			semaphore.acquire();
			// This early return still passes through the finally block, so the semaphore is
			// released.
			if (isBelowThreshold(level))
				return;
			callAppenders(getCategory(), level, now, message);
		} finally {
			semaphore.release();
		}
	}

	/**
	 * Uses the fully qualified class name as the category.
	 */
	public static Logger getLogger(final Class cls)
	{
		return getLogger(cls.getName());
	}

	public static Logger getLogger(final String name)
	{
		return LoggerRepository.getDefault().getLogger(name);
	}
		     
    }
