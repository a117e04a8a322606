package unnamed;

/**
 * Defines an API for running a <code>Runnable</code>.
 */
public interface TaskExecutor {
    /**
     * Implementations decide which thread runs the task, and when.
     */
    void execute(Runnable runnable);
}
