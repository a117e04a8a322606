package unnamed;

/**
 * Receives log records to pass on later.
 */
public interface EventQueue
{
    /**
     * Takes the record's time as a millisecond value alongside category, level and message.
     */
    void addRecord(String category, LogLevel level, long millis, String message);
}
