package com.draratro.venue;

import unnamed.Logger;

/**
 * Static log of the venue and BD-Live code, written through the application's logging until
 * shutdown closes it.
 */
public final class DebugLog
{
    private static final Logger log = Logger.getLogger(DebugLog.class);

    /**
     * Volatile, so a shutdown on one thread stops logging on every other thread.
     */
    private static volatile boolean open = true;

    private DebugLog()
    {
    }

    public static void info(String message)
    {
        if (open)
        {
            log.info(message);
        }
    }

    public static void logException(Throwable t)
    {
        if (open)
        {
            log.error("Exception", t);
        }
    }

    /**
     * Later messages are dropped.
     */
    public static void shutdown()
    {
        // There is no reopen, so logging stays off for the rest of the run.
        open = false;
    }
}
