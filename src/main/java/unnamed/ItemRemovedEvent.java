package unnamed;

/**
 * An item has been removed from a track (event 11 on each listening object, with the item's priority).
 */
public class ItemRemovedEvent extends AbstractNode
{
    private final int sourceId;

    private final int value;

    public ItemRemovedEvent(int sourceId, int value)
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
        // Shares writeRecord with ItemAddedEvent; only the class tells a removal from an addition.
        dispatcher.writeRecord(this);
    }
}
