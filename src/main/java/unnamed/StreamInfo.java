/*
 * Immutable description of a stream: id, flag bits, name, label and index. hasFlag is true when
 * any bit of the mask is set, so with flags 5, hasFlag(2) is false and hasFlag(6) is true;
 * isEnabled tests bit 1.
 */
package unnamed;

public class StreamInfo
{
    private final int id;
    private final int flags;
    private final String name;
    private final String label;
    private final int index;
    
    public StreamInfo(final int id, final int flags, final String name, final String label, final int index) {
        this.id = id;
        this.flags = flags;
        this.name = name;
        this.label = label;
        this.index = index;
    }
    
    public boolean hasFlag(final int flags) {
        return (this.flags & flags) != 0x0;
    }
    
    public boolean isEnabled() {
        return this.hasFlag(1);
    }
    
    public int getFlags() {
        return this.flags;
    }
    
    public int getId() {
        return this.id;
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getLabel() {
        return this.label;
    }
    
    public int getIndex() {
        return this.index;
    }
}
