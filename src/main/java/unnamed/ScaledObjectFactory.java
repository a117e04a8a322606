package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Start-up progress from 0 to 1: each step of a task made by createScaled adds its share divided
 * by the task's step count, and every listener receives the new total.
 */
public class ScaledObjectFactory
{

    private final List listeners = new ArrayList();
    private float progress;

    protected Runnable2 createScaled(int steps, float share)
    {
        // Example: share 0.3 over 3 steps adds 0.1 per step.
        return new PeriodicTask(new Scheduler(this, share), steps);
    }

    public synchronized void addListener(FloatListener listener)
    {
        listeners.add(listener);
    }

    public synchronized void removeListener(FloatListener listener)
    {
        listeners.remove(listener);
    }

    void advance(float amount)
    {
        List targets;
        float total;
        // Listeners are copied under the lock and called outside it, so a callback can add or
        // remove listeners without deadlock or concurrent modification.
        synchronized (this)
        {
            progress += amount;
            total = progress;
            targets = new ArrayList(listeners);
        }
        for (Iterator it = targets.iterator(); it.hasNext();)
        {
            ((FloatListener) it.next()).onFloat(total);
        }
    }
}
