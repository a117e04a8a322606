package unnamed;

/**
 * Does nothing.
 */
class NullLogSink implements LogEventSink {

    /* (non-Javadoc)
     * @see unnamed.LogEventSink#append(java.lang.String, unnamed.LogLevel, long, java.lang.String)
     */
    public void append(String msg, LogLevel level, long timestamp, String category) {
        // this sink does not do anything at all with log data
    }

}
