/*
 * LogEventSink that passes every appended record unchanged to the EventQueue's addRecord.
 */
package unnamed;

public class EventForwarder
    implements LogEventSink
{

    private final EventQueue target;

    public EventForwarder(EventQueue queue)
    {
        target = queue;
    }

    public void append(String s, LogLevel level, long l, String s1)
    {
        target.addRecord(s, level, l, s1);
    }
}
