/*
 * Formats a log entry from a pattern, a level, a numeric value and a stack trace.
 */
package unnamed;

public interface Formatter {

	String format(String logPattern, LogLevel level, long value, String stackTrace);
}
