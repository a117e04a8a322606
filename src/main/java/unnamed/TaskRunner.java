/*
 * Submits a runnable to a thread pool and blocks the caller until it has finished. If the pool is
 * not running, the task is skipped with a warning. Both entry points wrap the runnable in a
 * RunnableCallable inside a ComputeFuture, the prioritized one as a ComparableWrapper that carries
 * the given priority. Both then share the waiting loop.
 */
package unnamed;

public class TaskRunner
{
    private static Logger log = Logger.getLogger(TaskRunner.class);
    public static void execute(ThreadPool threadPool, Runnable task)
        throws WrappedException
    {
        if (!threadPool.isRunning())
        {
            log.warn("Refusing to run task on shut down thread pool.");
            return;
        }
        ComputeFuture schedTask = new ComputeFuture(wrap(task));
        runLoop(threadPool, schedTask);
    }
    public static void executePrioritized(ThreadPool threadPool, Runnable runnable, Comparable priority)
        throws WrappedException
    {
        if (!threadPool.isRunning())
        {
            log.warn("Refusing to run task on shut down thread pool.");
            return;
        }
        ComputeFuture schedTask = new ComparableWrapper(wrap(runnable), priority);
        runLoop(threadPool, schedTask);
    }
    private static ThrowingSupplier wrap(Runnable runnable)
    {
        return new RunnableCallable(runnable);
    }
    /**
     * Waits for the task while the pool is running, ignoring interrupts until done
     * and restoring the interrupt flag afterwards.
     */
    private static void runLoop(ThreadPool threadPool, ComputeFuture schedTask)
        throws WrappedException
    {
        boolean isInterrupted = false;
        threadPool.execute(schedTask);
        try
        {
            // The pool state is checked again only after an interrupt, and a stopped pool then
            // ends the wait without the result.
            while (threadPool.isRunning())
            {
                try
                {
                    // Any exception from get other than InterruptedException propagates to the
                    // caller, and the interrupt flag is still restored by the finally block.
                    schedTask.get();
                    break;
                }
                catch (InterruptedException ie)
                {
                    isInterrupted = true;
                }
            }
        }
        finally
        {
            if (isInterrupted)
            {
                Thread.currentThread().interrupt();
            }
        }
    }
}
