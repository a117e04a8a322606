package unnamed;

/**
 * A task whose value or failure is handed to the threads waiting in get once it has run.
 */
public interface ResultFuture extends Runnable
{
    boolean isDone();

    /**
     * This blocks until the task has run. A failure comes back as ComputationException.
     */
    Object get() throws InterruptedException, ComputationException;
}
