package unnamed;

/**
 * Header block of the resource directory. Its size field gives the capacity of the script
 * operand stack.
 */
public class ResourceHeader
{
    private final int magic;
    private final int size;
    private final int discId;
    private final int titleId;

    public ResourceHeader(int magic, int size, int discId, int titleId)
    {
        this.magic = magic;
        this.size = size;
        this.discId = discId;
        this.titleId = titleId;
    }

    /**
     * This is the operand stack capacity that ResourceTable.getSecondaryTable passes on.
     */
    public int getSize()
    {
        return size;
    }

    public String toString()
    {
        return "ResourceHeader[magic=" + magic + ", size=" + size + ", disc=" + discId + ", title=" + titleId + "]";
    }
}
