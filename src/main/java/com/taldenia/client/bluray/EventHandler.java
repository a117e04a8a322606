package com.taldenia.client.bluray;

import unnamed.MessageQueue;

/**
 * The thread that pumps the engine's event bus until shutdown.
 */
class EventHandler
    implements Runnable
{
    private final MessageQueue queue;
    private final Thread thread;

    EventHandler(MessageQueue queue)
    {
        this.queue = queue;
        // The thread is only created here; it does not run until start is called.
        this.thread = new Thread(this, "EventHandler");
    }

    void start()
    {
        thread.start();
    }

    /**
     * The item being processed is finished; the rest are dropped.
     */
    void shutdown()
    {
        queue.close();
    }

    public void run()
    {
        try
        {
            // Loops until dispatchNext returns false, which ends the thread.
            while (queue.dispatchNext())
            {
            }
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag so code further up can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
