package unnamed;

/**
 * An item has been added to a track (event 10 on each listening object, with the item's priority).
 */
public class ItemAddedEvent extends AbstractNode
{
    private final int sourceId;

    private final int value;

    public ItemAddedEvent(int sourceId, int value)
    {
        this.sourceId = sourceId;
        this.value = value;
    }

    public int getSourceId()
    {
        return sourceId;
    }

    public int getValue()
    {
        return value;
    }

    public void accept(EventDispatcher dispatcher)
    {
        // Added and removed events both go to writeRecord with the same two fields, so only the
        // class tells them apart.
        dispatcher.writeRecord(this);
    }
}
