package unnamed;

/**
 * Posts the events of one video object's player onto the event bus for that object: player
 * events (104 with code and value), flags (103), started (101) and stopped (102).
 */
public class PlayerCommandAdapter implements EventSink
{
    private final Handler queue;
    private final int objectId;
    /**
     * Volatile, so a dispose on one thread is seen by the threads that post.
     */
    private volatile boolean disposed;

    public PlayerCommandAdapter(Handler queue, int objectId)
    {
        this.queue = queue;
        this.objectId = objectId;
    }

    public void send(int code, int value)
    {
        post(new AudioModeEvent(objectId, code, value));
    }

    public void sendFlag(BoolFlag flag)
    {
        post(new ResourceRef(flag, objectId));
    }

    public void dispatch()
    {
        post(new IndexedOp(objectId));
    }

    public void stop()
    {
        post(new IntOperand(objectId));
    }

    public void dispose()
    {
        // There is no way back; every later event is dropped without error.
        disposed = true;
    }

    private void post(AbstractNode event)
    {
        if (!disposed)
        {
            queue.handle(event);
        }
    }
}
