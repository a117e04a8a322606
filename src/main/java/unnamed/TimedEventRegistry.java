/*
 * Holds one process-wide list of timed events behind class-level locks: add appends, get reads by
 * load index, and clearAll empties it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The timecode events loaded from the event table, in load order.
 */
public final class TimedEventRegistry
{
    private static final List events = new ArrayList();

    private TimedEventRegistry()
    {
    }

    public static synchronized void add(TimedEvent event)
    {
        events.add(event);
    }

    public static synchronized void clearAll()
    {
        events.clear();
    }

    public static synchronized int count()
    {
        return events.size();
    }

    public static synchronized TimedEvent get(int index)
    {
        // Throws IndexOutOfBoundsException for an index outside 0 to count() - 1.
        return (TimedEvent)events.get(index);
    }
}
