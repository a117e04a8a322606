package unnamed;

/**
 * The three display planes (background, video, graphics) handed to the objects that present
 * playback on them. None of those objects reads the planes back, so they are not kept.
 */
public class FontTable
{
    /**
     * Nothing is read from or done to the planes here.
     */
    public FontTable(Surface background, Lifecycle video, Surface2 graphics)
    {
    }
}
