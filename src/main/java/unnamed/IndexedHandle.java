package unnamed;

/**
 * Header of a QCO container: the number of child objects and the function table.
 */
public class IndexedHandle
{
    private final int index;
    private final ByteTable handle;

    public IndexedHandle(int index, ByteTable handle, Object owner)
    {
        this.index = index;
        this.handle = handle;
    }

    /** Number of child objects. */
    public int getIndex()
    {
        return index;
    }

    /**
     * The function table, as given to the constructor.
     */
    public ByteTable getHandle()
    {
        return handle;
    }
}
