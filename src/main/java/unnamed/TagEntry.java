package unnamed;

/**
 * A playlist of the playlist report: its id (name), video file (type), duration (path) and mode
 * (comment).
 */
class TagEntry
{
    /**
     * Filled after construction; each field stays null until it is set.
     */
    public String name;
    public String type;
    public String path;
    public String comment;
    private final Automation automation;

    TagEntry(final Automation automation, final TimerTaskRunner runner)
    {
        this.automation = automation;
    }
}
