package unnamed;

/**
 * Runs tasks on the calling thread, one at a time, inside a session of the given lock.
 */
public class ExclusiveRunner
{
    private final Session lock;

    public ExclusiveRunner(Session lock)
    {
        this.lock = lock;
    }

    /**
     * The task has run when this returns; the session is finished even if the task throws.
     */
    public void runGuarded(Runnable task)
    {
        // Begin is outside the try, so finish runs only for a session that has begun.
        lock.begin();
        try
        {
            task.run();
        }
        finally
        {
            lock.finish();
        }
    }
}
