package unnamed;

/**
 * Something holding engine resources that shutdown releases.
 */
public interface ResourceHandle
{
    /**
     * Called on shutdown to free the engine resources this object holds.
     */
    void release();
}
