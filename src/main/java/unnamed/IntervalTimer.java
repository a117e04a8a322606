/*
 * Counts down repeated ticks and starts an owner element on each one. start copies the repeat
 * count from config.state into remaining and schedules a DelayedTask after config.type
 * milliseconds. Each tick lowers remaining, starts the element chosen by config.index if one is
 * set, and schedules the next task until the count runs out. A remaining of -1 means stopped, and
 * a count of 0 repeats until stop is called. Fields are guarded by lock, but notifyOwner runs
 * outside it.
 */
package unnamed;

import java.util.Timer;

public class IntervalTimer extends BaseElement implements Controllable {
    protected final SessionState config;
	private final ContextStore owner;
    private final EventDispatcher stats;
    protected final Handler ticker;
    protected final Timer timer;
    protected int remaining;
    private long lastTick;
    private final Object lock = new Object();
    private DelayedTask task;

    public IntervalTimer(SessionState config, ContextStore owner, int id, EventDispatcher stats, Handler ticker, Timer timer, KeyPredicate predicate) {
        super(7, id, predicate);
        this.config = config;
        this.owner = owner;
        this.stats = stats;
        this.ticker = ticker;
        this.timer = timer;
        this.remaining = -1;
    }

    /**
     * With a count of 3, remaining goes from 3 to 2 to 1. The third tick drops it to 0, sees a
     * nonzero count, sets remaining to -1 and schedules nothing more. With a count of 0, remaining
     * stays 0 and every tick reschedules.
     */
    public final void tick() {
        synchronized(this.lock) {
            if(this.remaining < 0) {
                return;
            }

            if(this.remaining > 0) {
                --this.remaining;
            }
        }

        // Called outside lock, so lock is not held while the element's own methods run.
        this.notifyOwner(false);
        synchronized(this.lock) {
            // The timer may have been stopped while the owner was being notified.
            if(this.remaining < 0) {
                return;
            }

            if(this.config.state != 0 && this.remaining == 0) {
                this.remaining = -1;
            } else {
                this.scheduleTask();
            }

            long now = System.currentTimeMillis();
            // Records the milliseconds since the previous tick, or since start for the first tick.
            this.stats.writeIntPair(this.count(), (int)(now - this.lastTick));
            this.lastTick = now;
        }
    }

    /**
     * A mode index of 0 means no element, and a missing element is skipped too. With reset true
     * the element is put back to state 0, which start does when flag A is set; with false the
     * element is started.
     */
    private synchronized void notifyOwner(boolean reset) {
        if(this.config.index == 0) {
            return;
        }

        ManagedElement element = (ManagedElement)this.owner.getElement(this.config.index);
        if(element == null) {
            return;
        }

        if(reset) {
            element.setState(0);
        } else {
            element.start();
        }

    }

    @Override
    public final void onIdle() {
    }

    private void scheduleTask() {
        // Any earlier task is cancelled first, so only one is scheduled at a time. Both callers
        // hold lock.
        if(this.task != null) {
            this.task.cancel();
        }

        this.task = new DelayedTask(this, this);
        this.timer.schedule(this.task, this.config.type);
    }

    private void cancelTask() {
        synchronized(this.lock) {
            // task is non-null here: stop calls this only while remaining is not -1, and start
            // sets remaining only together with scheduling.
            this.task.cancel();
            this.task = null;
        }
    }

    @Override
    public final void stop() {
        synchronized(this.lock) {
            if(this.remaining != -1) {
                this.remaining = -1;
                this.cancelTask();
            }

        }
    }

    @Override
    public final boolean isRunning() {
        // After the last counted tick, task is still set but remaining is -1 with a nonzero count,
        // so this reports false.
        return this.task != null && (this.config.state == 0 || this.remaining > 0);
    }

    @Override
    public final void setInterval(int interval) {
        synchronized(this.lock) {
            // An interval below 30 is ignored without error; the upper check admits any positive
            // int.
            if(interval >= 30 && interval <= 2147483647) {
                this.config.type = interval;
            }

        }
    }

    @Override
    public final int getInterval() {
        synchronized(this.lock) {
            return this.config.type;
        }
    }

    @Override
    public final void setCount(int count) {
        synchronized(this.lock) {
            // A count outside 0 to 65535 is ignored.
            if(count >= 0 && count <= '\uffff') {
                this.config.state = count;
            }

        }
    }

    @Override
    public final int getCount() {
        synchronized(this.lock) {
            return this.config.state;
        }
    }

    @Override
    public final void setMode(int index) {
        synchronized(this.lock) {
            this.config.index = index;
        }
    }

    @Override
    public final int getMode() {
        synchronized(this.lock) {
            return this.config.index;
        }
    }

    @Override
    public final void setFlagA(boolean flag) {
        synchronized(this.lock) {
            this.config.listeners.set(flag);
        }
    }

    @Override
    public final int getFlagA() {
        synchronized(this.lock) {
            return this.config.listeners.get()?1:0;
        }
    }

    @Override
    public final void setFlagB(boolean flag) {
        synchronized(this.lock) {
            this.config.pending.set(flag);
        }
    }

    @Override
    public final int getFlagB() {
        synchronized(this.lock) {
            return this.config.pending.get()?1:0;
        }
    }

    @Override
    public boolean isFlagB() {
        synchronized(this.lock) {
            return this.config.pending.get();
        }
    }

    @Override
    public void restart() {
        this.stop();
        this.start();
    }

    @Override
    public final void start() {
        synchronized(this.lock) {
            if(this.remaining >= 0) {
                return;
            }

            if(this.config.state < 0) {
                return;
            }
        }

        if(this.config.listeners.get()) {
            this.notifyOwner(true);
        }

        synchronized(this.lock) {
            this.remaining = this.config.state;
            this.scheduleTask();
            this.lastTick = System.currentTimeMillis();
        }
    }
}
