/*
 * Keeps up to 20 interval timers and broadcasts start, stop and idle events to them. Each
 * broadcast works on an array copied under the lock, so the timers are called without the lock
 * held and may be added to meanwhile.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListenerGroup {

    public ListenerGroup() {
        listeners = new ArrayList();
    }

    public void add(IntervalTimer timer) {
        synchronized(listeners) {
            // Timers beyond the twentieth are dropped without notice.
            if(listeners.size() < 20)
                listeners.add(timer);
        }
    }

    public void fireStart() {
        IntervalTimer[] timers = snapshot();
        for(int i = 0; i < timers.length; i++) {
            IntervalTimer timer = timers[i];
            // Only timers that have flag B set and are running are restarted.
            if(timer.isFlagB() && timer.isRunning())
                timer.restart();
        }
    }

    public void fireStop() {
        IntervalTimer[] timers = snapshot();
        for(int i = 0; i < timers.length; i++) {
            IntervalTimer timer = timers[i];
            timer.stop();
        }
    }

    public void fireRelease() {
        IntervalTimer[] timers = snapshot();
        for(int i = 0; i < timers.length; i++) {
            IntervalTimer timer = timers[i];
            timer.onIdle();
        }
    }

    private IntervalTimer[] snapshot() {
        synchronized(listeners) {
            return (IntervalTimer[])listeners.toArray(new IntervalTimer[listeners.size()]);
        }
    }

    private final List listeners;
}
