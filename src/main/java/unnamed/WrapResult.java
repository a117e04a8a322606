package unnamed;

/**
 * What appending text to a wrapper did: lines added and old lines dropped.
 */
public class WrapResult {
    private final int added;
    private final int removed;

    public WrapResult(int added, int removed) {
        // Both counts are fixed at construction.
        this.added = added;
        this.removed = removed;
    }
}
