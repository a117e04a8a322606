package unnamed;

/**
 * Called when a player's resources are released.
 */
public interface ReleaseCallback
{
    /**
     * No arguments, so the implementation must already hold whatever it releases.
     */
    void release();
}
