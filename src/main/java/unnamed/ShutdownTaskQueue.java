package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds shutdown tasks in a critical and a noncritical queue and runs
 * each queue once when it is shut down.
 */
public class ShutdownTaskQueue {

    /**
     * Each queue and its shutdown flag are guarded by that list's own monitor.
     */
    private final List noncriticalTasks = new ArrayList();
    private final List criticalTasks = new ArrayList();
    private boolean noncriticalShutdown = false;
    private boolean criticalShutdown = false;

    /**
     * Adds the given task to the critical queue when the importance is
     * CRITICAL, otherwise to the noncritical queue. An IllegalStateException
     * is thrown if that queue has already been shut down.
     * @param task is the task to be added.
     * @param importance is the importance of the task to be added.
     */
    public void addTask(Task task, TaskPriority importance) {
        if (TaskPriority.CRITICAL.equals(importance)) {
            synchronized (criticalTasks) {
                if (criticalShutdown)
                    throw new IllegalStateException("Refusing to add critical task (shutdown already started");
                criticalTasks.add(new ComparableTask(task, importance, null));
                // Re-sorted on every add, so the queue is always in ComparableTask order when it
                // is run.
                Collections.sort(criticalTasks);
            }
        }
        else {
            synchronized (noncriticalTasks) {
                if (noncriticalShutdown)
                    throw new IllegalStateException("Refusing to add noncritical task (shutdown already started)");
                noncriticalTasks.add(new ComparableTask(task, importance, null));
                Collections.sort(noncriticalTasks);
            }
        }
    }

    /**
     * Shuts down the critical queue and runs its tasks synchronously.
     */
    public void shutdownCritical() {
        List tasksToCompleteNow = new ArrayList();
        // The list is copied and the flag set under the lock, but tasks run after it is released;
        // a task that adds to this queue then gets IllegalStateException.
        synchronized (criticalTasks) {
            if (criticalShutdown)
                throw new IllegalStateException("Refusing to shut down critical tasks (already started)");
            tasksToCompleteNow.addAll(criticalTasks);
            criticalTasks.clear();
            criticalShutdown = true;
        }

        runTasks(tasksToCompleteNow);
    }

    /**
     * Shuts down the noncritical queue and runs its tasks synchronously.
     */
    public void shutdownNoncritical() {
        List tasksToCompleteNow = new ArrayList();
        synchronized (noncriticalTasks) {
            if (noncriticalShutdown)
                throw new IllegalStateException("Refusing to shut down noncritical tasks (already started)");
            tasksToCompleteNow.addAll(noncriticalTasks);
            noncriticalTasks.clear();
            noncriticalShutdown = true;
        }

        runTasks(tasksToCompleteNow);
    }

    /**
     * Nothing is caught here: an exception from one task stops the loop, and the remaining tasks
     * in the list never run.
     */
    private void runTasks(List tasks) {
        Iterator it = tasks.iterator();
        while (it.hasNext()) {
            Task nextTask =
                    (Task)it.next();
            nextTask.run(); // run synchronously
        }
    }

}
