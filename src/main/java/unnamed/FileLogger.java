/*
 * Writes log messages to a file, one line per call, each formatted by a LogFormatter from logger
 * name, level, time and message. The constructor writes a separator line first, truncating the
 * file when append is false. Every later message reopens the file in append mode, writes, flushes
 * and closes it.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class FileLogger implements LogEventSink {

    public FileLogger(final String path, final boolean append) {
        this.filePath = path;
        writeLine(filePath, "----------------------------------------------------------------", append);
    }

    public void append(final String loggerName, final LogLevel level, final long epochTime, final String message) {
        final String formattedMessage = formatter.format(loggerName, level, epochTime, message);
        writeLine(filePath, formattedMessage, true);
    }

    /**
     * Opens the file anew for each line, so no handle stays open between calls. An IOException
     * drops that line without any report.
     */
    protected void writeLine(final String path, final String line, final boolean append) {

        PrintWriter target = null;
        try {
            target = new PrintWriter(new FileOutputStream(path, append));
            target.println(line);
            target.flush();
        } catch (IOException ioe) {
            // Ignore
        } finally {
            StreamUtils.closeQuietly(target);
        }
    }

    /**
     * File path used for logging.
     */
    private final String filePath;

    /**
     * Formatter for creating log messages.
     */
    private final Formatter formatter = new LogFormatter();
}
