package unnamed;

/**
 * A loaded resource held by a resource handle; execute() releases what it holds once the handle
 * drops it.
 */
public interface EventSource
{
    String getName();

    /**
     * Releases what the source holds; call it only after the handle has dropped it.
     */
    void execute();
}
