/*
 * Wraps a queue so that producers add items under its lock and wake one waiter, while take waits
 * up to a timeout for an item. accept and test append at the current size, and put inserts at a
 * given index.
 */
package unnamed;

public class SyncQueue implements BlockingSource
{
    private final PriorityQueue queue;
    public SyncQueue()
    {
        this.queue = new PriorityQueue();
    }
    public boolean test(Object o)
    {
        return accept(o);
    }
    public boolean accept(Object o)
    {
        synchronized (queue)
        {
            return put(o, queue.size());
        }
    }
    public boolean put(Object object, int index)
    {
        synchronized (queue)
        {
            queue.offerAt(object, index);
            queue.notify();
        }
        return true;
    }
    public Object take(long timeout) throws InterruptedException
    {
        long elapsed = 0;
        while (true)
        {
            long start = System.currentTimeMillis();
            synchronized (queue)
            {
                // With a timeout of 0 or less, an empty queue returns null at once. Otherwise, for
                // example with a timeout of 500 and a wake-up after 200 ms that finds the queue
                // still empty, the next wait is at most 300 ms.
                if (queue.isEmpty() && elapsed < timeout)
                {
                    try
                    {
                        long remaining = timeout == 0 ? 0 : timeout - elapsed;
                        queue.wait(remaining);
                    }
                    catch (InterruptedException e)
                    {
                        // Passes the notification on before rethrowing, so a wake-up meant for
                        // another waiter is not lost.
                        queue.notify();
                        throw e;
                    }
                    // Only time spent inside wait is counted, since start is taken fresh on each
                    // pass.
                    elapsed += System.currentTimeMillis() - start;
                }
                else if (queue.isEmpty())
                {
                    return null;
                }
                else
                {
                    return queue.poll();
                }
            }
        }
    }
    public void run()
    {
        synchronized (queue)
        {
            queue.run();
        }
    }
}
