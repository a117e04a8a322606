package unnamed;

/**
 * One step of the program's shutdown.
 */
public interface ShutdownAction
{
    /**
     * Performs one shutdown step; it takes no arguments and returns nothing.
     */
    void run();
}
