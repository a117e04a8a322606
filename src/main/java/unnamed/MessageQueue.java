package unnamed;

import java.util.LinkedList;

/**
 * The engine's event bus: events for the script dispatcher and tasks for the engine, kept in the
 * order they were posted from any thread, and handed one at a time to the engine once it is
 * attached.
 */
public class MessageQueue implements Handler, ChangeListener
{
    private final LinkedList items = new LinkedList();
    private PlaybackEngine engine;
    private boolean closed;

    public void handle(AbstractNode node)
    {
        post(node);
    }

    public void added(BasePaintable paintable)
    {
        post(paintable);
    }

    public void removed(BasePaintable paintable)
    {
        post(paintable);
    }

    /**
     * Requests a change of screen.
     */
    public void push(RequestMessage request)
    {
        post(request);
    }

    public void enqueue(SourceEvent event)
    {
        post(event);
    }

    /**
     * Every handler, listener and request funnels into this one locked append, so items from all
     * threads share a single order.
     */
    private synchronized void post(Object item)
    {
        if (!closed)
        {
            items.addLast(item);
            notifyAll();
        }
    }

    /**
     * Items posted before the engine is attached wait for it.
     */
    synchronized void attach(PlaybackEngine engine)
    {
        this.engine = engine;
        notifyAll();
    }

    synchronized boolean isEmpty()
    {
        return items.isEmpty();
    }

    /**
     * Waits for the next item and has the engine process it; false once the queue is closed.
     */
    public boolean dispatchNext() throws InterruptedException
    {
        Object item;
        PlaybackEngine target;
        synchronized (this)
        {
            // Waits while nothing is pending or no engine is attached. Close wakes every waiter
            // and ends the wait even with items left.
            while (!closed && (engine == null || items.isEmpty()))
            {
                wait();
            }
            if (closed)
            {
                return false;
            }
            item = items.removeFirst();
            target = engine;
        }
        // The engine runs outside the lock, so it can post new items while processing without
        // blocking on this queue.
        target.process(item);
        return true;
    }

    /**
     * Drops what is pending and ends dispatching; later posts are ignored.
     */
    public synchronized void close()
    {
        closed = true;
        items.clear();
        notifyAll();
    }
}
