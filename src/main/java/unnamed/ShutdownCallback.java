package unnamed;

/**
 * Called when the program shuts down.
 */
public interface ShutdownCallback
{
    /**
     * Receives the shutdown notice; no arguments are passed.
     */
    void onShutdown();
}
