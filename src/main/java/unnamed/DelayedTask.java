/*
 * A TimerTask that, on each run, passes a NodeOperation for the target timer to the source timer's
 * ticker, unless cancel has cleared its flag.
 */
package unnamed;

import java.util.TimerTask;

class DelayedTask extends TimerTask {

    private final IntervalTimer source;
    private final IntervalTimer target;
    private final AtomicFlag active;

    public DelayedTask(IntervalTimer source, IntervalTimer target) {
        this.source = source;
        this.active = new AtomicFlag(true);
        this.target = target;
    }

    /**
     * Posts an operation for the target unless this task was cancelled.
     */
    public void run() {
        if (this.active.get()) {
            this.source.ticker.handle(new NodeOperation(this.target));
        }
    }

    /**
     * Clearing the flag first stops any run that starts after this point from posting.
     */
    public boolean cancel() {
        this.active.set(false);
        return super.cancel();
    }

}
