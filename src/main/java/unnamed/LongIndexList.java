package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * A cue list (QCIF type 4) of ranges with a start and an end; a range stays selected while
 * playback is inside it.
 */
public class LongIndexList extends AbstractTrack {

    public LongIndexList(int sequence, List entries) {
        super(sequence, entries);
    }

    public boolean isRecursive() {
        return true;
    }

    /** The range playback is in, or null. */
    public PrioritizedItem getSelected() {
        // With overlapping ranges, the first selected one in list order wins.
        for (Iterator it = items.iterator(); it.hasNext();) {
            PrioritizedItem item = (PrioritizedItem) it.next();
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }
}
