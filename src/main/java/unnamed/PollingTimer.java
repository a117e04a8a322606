package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Polls a PlayerState every 150 ms on a java.util.Timer and fans the readings out to registered
 * listeners as three notifications per tick. All mutable state is guarded by one lock, and
 * setSource must run before the first poll. start is a no-op while a task is active; stop cancels
 * both task and timer, and a later start creates fresh ones.
 */
public class PollingTimer {
    private static final Logger LOGGER = Logger.getLogger(PollingTimer.class);

    protected final List listeners;
    /**
     * Guards source, lastTime, paused, timer and timerTask; listener add and remove also take it.
     */
    private final Object lock = new Object();
    private Timer timer = null;
    private PollTask timerTask;
    private PlayerState source;
    private int lastTime = -1;
    /**
     * Set by poll when a large time jump is seen at position 1.0, and cleared by resume or
     * setPaused(false).
     */
    private boolean paused = false;

    public PollingTimer() {
        listeners = new SnapshotList();
    }

    public void setPaused(boolean a_pause) {
        synchronized (lock) {
            paused = a_pause;
        }
    }

    public boolean isPaused() {
        synchronized (lock) {
            return paused;
        }
    }

    public void resume() {
        synchronized (lock) {
            paused = false;
        }
    }

    public void setSource(final PlayerState a_source) {
        synchronized (lock) {
            this.source = a_source;
        }
    }

    public void addListener(EventListener l) {
        synchronized (lock) {
            listeners.add(l);
        }
    }

    public void removeListener(EventListener l) {
        synchronized (lock) {
            listeners.remove(l);
        }
    }

    public void start() {
        synchronized (lock) {
            if (isRunning()) {
                return;
            }
            
            // Clears any leftover, inactive task or timer before new ones replace them.
            stop();

            timerTask = new PollTask(this, null);
            // Activated before scheduling so that isRunning reports true at once.
            timerTask.activate();

            timer = new Timer();

            // First run without delay, then every 150 ms.
            timer.schedule(timerTask, 0, 150);
        }
    }

    public void stop() {
        synchronized (lock) {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    boolean isRunning() {
        synchronized (lock) {
            return (timerTask != null && timerTask.isActive());
        }
    }

    /**
     * Reads every source value under the lock, then notifies outside it, so listener callbacks
     * never run while the lock is held.
     */
    protected void poll() {
        MediaState current;
        int elapsedTime;
        int remainingTime;
        int coreIdx;
        int objectIdx;
        int trackIdx;
        float rate;
        boolean initializing;

        synchronized (lock) {
            current = source.getCurrent();

            rate = source.getRate();

            final float pos = source.getPosition();
            elapsedTime = source.getDuration();

            // a jump of more than 1.5 s at position 1.0 pauses the timer
            if (pos == 1.0f && lastTime != -1 && Math.abs(lastTime - elapsedTime) > 1500) {
                // setPaused takes the same lock again, which works because Java monitors are
                // reentrant.
                setPaused(true);
            }

            lastTime = elapsedTime;
            remainingTime = source.getVolume();
            objectIdx = source.getIndex();
            trackIdx = source.getCount();
            initializing = source.isPaused();
            coreIdx = source.getMode();
        }

        // Order per tick is frame update, status, then toggle, each sent to every listener.
        notifyFrame(elapsedTime, remainingTime, objectIdx, rate, current);
        notifyStatus(trackIdx, current);
        notifyEvent(initializing, coreIdx, current);
    }

    void notifyFrame(int timestamp, int offset, int frame, float rate, MediaState state) {
        // Dispatch the event.
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            ((EventListener) iter.next()).onUpdate(timestamp, offset, frame, rate, state);
        }
    }

    void notifyStatus(int count, MediaState state) {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            ((EventListener) iter.next()).onNotify(count, state);
        }
    }

    void notifyEvent(boolean initializing, int coreOwnerId, MediaState state) {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            ((EventListener) iter.next()).onToggle(initializing, coreOwnerId, state);
        }
    }    
}
