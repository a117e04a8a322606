package unnamed;

/**
 * A unit of work that is run once.
 */
public interface Task extends Runnable
{
    /**
     * Same signature as Runnable.run, so a Task works anywhere a Runnable does.
     */
    void run();
}
