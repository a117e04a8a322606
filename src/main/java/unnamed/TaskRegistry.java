package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shutdown actions registered by phase; start runs phase A, then B, then C, each phase in the
 * order of registration, and only once.
 */
public class TaskRegistry
{
    /**
     * One list per phase, indexed by the phase's order.
     */
    private final List[] phases = new List[ShutdownPhase.COUNT];

    public TaskRegistry()
    {
        for (int i = 0; i < phases.length; i++)
        {
            phases[i] = new ArrayList();
        }
    }

    public synchronized void register(ShutdownAction action, ShutdownPhase phase)
    {
        phases[phase.getOrder()].add(action);
    }

    public void start()
    {
        // Actions are copied and cleared under the lock, so a second start finds nothing to run.
        List actions = new ArrayList();
        synchronized (this)
        {
            for (int i = 0; i < phases.length; i++)
            {
                actions.addAll(phases[i]);
                phases[i].clear();
            }
        }
        // Actions run outside the lock, so one may register another; the new one waits for the
        // next start.
        for (Iterator it = actions.iterator(); it.hasNext();)
        {
            ((ShutdownAction) it.next()).run();
        }
    }
}
