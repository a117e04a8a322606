package unnamed;

/**
 * The three display planes (background, video, graphics) handed to the objects that present
 * playback on them.
 */
public class FontTable
{
    private final Surface background;
    private final Lifecycle video;
    private final Surface2 graphics;

    public FontTable(Surface background, Lifecycle video, Surface2 graphics)
    {
        this.background = background;
        this.video = video;
        this.graphics = graphics;
    }
}
