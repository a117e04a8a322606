package unnamed;

/**
 * Marks the constructor of PlayerEventListener that SoundClip uses.
 */
final class PlayerHostMarker
{
    /**
     * Private and never called, so no instance of this class exists.
     */
    private PlayerHostMarker()
    {
    }
}
