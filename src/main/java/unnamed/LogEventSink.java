package unnamed;

/**
 * Allows an entity (typically an Appender or and Appender box) to be informed when an event has
 * been logged.
 */
public interface LogEventSink {
	/**
	 * millis is the event time in milliseconds.
	 */
	void append(String category, LogLevel level, long millis, String message);
}
