/*
 * An event carrying an object id, a source group and a channel, all fixed at construction, that
 * passes itself to the dispatcher's writePair.
 */
package unnamed;

/**
 * Event 104 on an object id, with a source group and a channel.
 */
public class AudioModeEvent extends AbstractNode
{
    private final int sourceId;

    private final int sourceGroup;

    private final int channel;

    public AudioModeEvent(int sourceId, int sourceGroup, int channel)
    {
        this.sourceId = sourceId;
        this.sourceGroup = sourceGroup;
        this.channel = channel;
    }

    public int getSourceId()
    {
        return sourceId;
    }

    public int getSourceGroup()
    {
        return sourceGroup;
    }

    public int getChannel()
    {
        return channel;
    }

    /**
     * Hands itself over so the dispatcher can read the three values through the getters.
     */
    public void accept(EventDispatcher dispatcher)
    {
        dispatcher.writePair(this);
    }
}
