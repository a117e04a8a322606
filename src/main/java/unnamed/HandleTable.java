/*
 * Hands out Integer ids for stored objects and resolves them back; add, nextId and get hold the
 * map's lock while they work.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HandleTable
{
    private final Map entries = Collections.synchronizedMap(new HashMap());
    private final int maxId;
    private int counter = 0;

    public HandleTable()
    {
        this(Integer.MAX_VALUE);
    }

    HandleTable(int maxId)
    {
        this.maxId = maxId;
    }

    public Integer add(Object target)
    {
        Integer next;

        synchronized (entries)
        {
            next = nextId();

            entries.put(next, target);

        }

        return next;
    }

    /**
     * The counter advances before use, so ids run 1..maxId and then 0; with maxId 3 the sequence
     * is 1, 2, 3, 0, 1. After wrapping, add overwrites any entry still held under a reused id.
     */
    Integer nextId()
    {
        Integer next;

        synchronized (entries)
        {
            // Wrap around to 0 once the maximum id is reached
            if (counter == maxId)
            {
                counter = 0;
            }
            else
            {
                counter++;
            }

            next = new Integer(counter);
        }

        return next;
    }

    /**
     * Throws InvalidUidException only for absent ids; an id stored with null returns null.
     */
    public Object get(Integer uid) throws InvalidUidException
    {
        Object object;

        synchronized (entries)
        {
            if (!entries.containsKey(uid))
            {
                throw new InvalidUidException(uid);
            }

            object = entries.get(uid);
        }

        return object;
    }

    public Object remove(Object uid)
    {
        return entries.remove(uid);
    }
}
