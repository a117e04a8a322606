package unnamed;

/**
 * An indexed entry associated with a TimeCode that also carries
 * the TimeCode of an owning object.
 */
public class LongIndexEntry extends PrioritizedItem {

    private TimeCode owner;

    /**
     * Constructs a new LongIndexEntry.
     * @param index is the position of this entry.
     * @param tc is the timecode associated with this index position.
     * @param owner is the timecode of the owning object.
     */
    public LongIndexEntry(int index, TimeCode tc, TimeCode owner) {
        // index and tc are handled by PrioritizedItem; owner is kept only here, and no method of
        // this class changes it.
        super(index, tc);
        this.owner = owner;
    }

    /**
     * @return the TimeCode of the owning object.
     */
    public TimeCode getOwner() {
        return this.owner;
    }

}
