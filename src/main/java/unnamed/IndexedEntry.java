/*
 * A PrioritizedItem built from a priority and a time code, adding nothing.
 */
package unnamed;

public class IndexedEntry extends PrioritizedItem {
    public IndexedEntry(final int priority, final TimeCode instant) {
        super(priority, instant);
    }
}
