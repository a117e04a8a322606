package unnamed;

/**
 * Returns the entry stored at the given index.
 */
public interface ItemLookup
{
    public Clock2 get(int index);
}
