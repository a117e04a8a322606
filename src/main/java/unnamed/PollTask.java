package unnamed;

import java.util.TimerTask;

/**
 * Timer task that polls the player state through its PollingTimer while active.
 */
class PollTask extends TimerTask
{
    private final PollingTimer owner;
    /**
     * Written by activate and cancel and read on the timer thread, hence volatile.
     */
    private volatile boolean active;

    PollTask(PollingTimer owner, Object marker)
    {
        this.owner = owner;
    }

    void activate()
    {
        active = true;
    }

    boolean isActive()
    {
        return active;
    }

    public boolean cancel()
    {
        // Cleared before cancelling, so a run that starts after this point does not poll.
        active = false;
        return super.cancel();
    }

    public void run()
    {
        if (active)
        {
            owner.poll();
        }
    }
}
