/*
 * Wraps the event fields and an extra payload in a TaggedValue and hands it to the queue's
 * handler. The String overload only widens the key to Object, so both overloads share one path.
 */
package unnamed;

public class EventPoster
{
    private final Handler queue;

    public EventPoster(Handler queue)
    {
        this.queue = queue;
    }

    public void post(int field1, int field2, int eventCode, int modifierFlags, String key)
    {
        this.post(field1, field2, eventCode, modifierFlags, (Object) key);
    }

    public void post(int field1, int field2, int eventCode, int modifierFlags, Object extra)
    {
        final TaggedValue event = new TaggedValue(extra, field1, field2, eventCode, modifierFlags);
        this.queue.handle(event);
    }
}
