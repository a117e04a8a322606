package unnamed;

/**
 * Keeps the media time of playback, in ms, as the value of one text in a property section while
 * the player is polled.
 */
class LoggingListener implements EventListener
{
    private final ResourceSetOp owner;
    private final String section;
    private final String text;

    LoggingListener(ResourceSetOp owner, String section, String text)
    {
        this.owner = owner;
        this.section = section;
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    public void onUpdate(int time, int remaining, int frame, float rate, MediaState state)
    {
        // Written on every poll, even when time has not changed; e.g. 1500 is stored as "1500".
        ResourceSetOp.getStore(owner).setProperty(section, text, String.valueOf(time));
    }

    /**
     * Notify and toggle events leave the stored time as it was.
     */
    public void onNotify(int sender, MediaState state)
    {
    }

    public void onToggle(boolean hold, int duration, MediaState state)
    {
    }
}
