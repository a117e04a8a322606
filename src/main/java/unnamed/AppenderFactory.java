package unnamed;

import java.io.IOException;

/**
 * Makes the appender of a configured type from its own properties (the keys after
 * "log.appender.&lt;name&gt;."):
 * ScreenAppender (the on-screen log overlay), ConsoleAppender (standard output),
 * FileAppender (file, append) and UdpAppender (host, port).
 */
public class AppenderFactory
{
    private final FileStorage storage;

    public AppenderFactory(FileStorage storage)
    {
        this.storage = storage;
    }

    /**
     * An unknown type, a missing setting or a bad number throws IllegalArgumentException.
     */
    public LogEventSink create(String type, PropertiesConfig properties)
    {
        // Type names are compared case-sensitively and must match exactly.
        if ("ScreenAppender".equals(type))
        {
            // Returns the one shared overlay, not a new appender for each configured name.
            return RuntimeStatsOverlay.getInstance();
        }
        if ("ConsoleAppender".equals(type))
        {
            return new ConsoleSink();
        }
        if ("FileAppender".equals(type))
        {
            String file = required(properties, "file");
            try
            {
                // append defaults to true when it is not set.
                return new FileLogger(storage.getFile(file).getPath(), properties.getBoolean("append", true));
            }
            catch (IOException e)
            {
                // Only the message of the IOException is kept, reported like any other setting
                // error.
                throw new IllegalArgumentException("Cannot open log file \"" + file + "\": " + e.getMessage());
            }
        }
        if ("UdpAppender".equals(type))
        {
            // A non-numeric port throws NumberFormatException, which is itself an
            // IllegalArgumentException.
            return new UdpLogSink(required(properties, "host"), Integer.parseInt(required(properties, "port")));
        }
        throw new IllegalArgumentException("Unknown Appender type: \"" + type + "\"");
    }

    private static String required(PropertiesConfig properties, String key)
    {
        // An empty value passes here; only a missing key is refused.
        String value = properties.getString(key, null);
        if (value == null)
        {
            throw new IllegalArgumentException("Missing Appender property: \"" + key + "\"");
        }
        return value;
    }

    /**
     * Prints each formatted record on standard output.
     */
    private static final class ConsoleSink implements LogEventSink
    {
        private final Formatter formatter = new LogFormatter();

        public void append(String category, LogLevel level, long millis, String message)
        {
            // Records go to System.out, interleaved with any other console output.
            System.out.println(formatter.format(category, level, millis, message));
        }
    }
}
