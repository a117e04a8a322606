/*
 * Owns one java.util.Timer that is created at construction and handed out on request. release
 * cancels that timer and drops it, so getTimer returns null afterwards.
 */
package com.taldenia.client.bluray;

import java.util.Timer;

import unnamed.TimerHolder;

class BootstrapTimerHolder
    implements TimerHolder
{
    private final BlurayBootstrap bootstrap;
    private Timer timer;

    BootstrapTimerHolder(BlurayBootstrap bootstrap)
    {
        this.bootstrap = bootstrap;
        timer = new Timer();
    }

    public Timer getTimer()
    {
        return timer;
    }

    public void release()
    {
        timer.cancel();
        timer = null;
    }
}
