package unnamed;

import java.util.TimerTask;

/**
 * One pending tick of an interval timer.
 */
class TickTask extends TimerTask {
    private final IntervalTimer timer;

    /** The second argument is the owner the task was created for; it is the same timer. */
    TickTask(IntervalTimer timer, IntervalTimer owner) {
        this.timer = timer;
    }

    public void run() {
        timer.tick();
    }
}
