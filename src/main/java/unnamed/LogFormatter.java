package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats a log record as one line: time of day, level, category and message.
 */
public class LogFormatter implements Formatter
{
    /**
     * Time of day only, in the default time zone; e.g. 14:03:07.250.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    /**
     * Synchronized because one SimpleDateFormat is shared and it is not thread-safe.
     */
    public synchronized String format(String category, LogLevel level, long millis, String message)
    {
        return new StringBuffer()
            .append(timeFormat.format(new Date(millis)))
            .append(' ')
            .append(level.getName())
            .append(" [")
            .append(category)
            .append("] ")
            .append(message)
            .toString();
    }
}
