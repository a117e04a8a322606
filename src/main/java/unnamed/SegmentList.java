/*
 * Holds a list of prioritized segments that always reports itself as locked. findSegment walks the
 * segments in order and returns the last one whose key, converted to frames with the tick factor,
 * is not later than the time. It returns null for an empty list or when the first segment starts
 * later.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class SegmentList extends AbstractTrack
{
    public SegmentList(int itemIndex, List segments)
    {
        super(itemIndex, segments);
    }
    @Override
    public boolean isLocked()
    {
        return true;
    }
    public PrioritizedItem findSegment(float tickFactor, long time)
    {
        PrioritizedItem selectedSegment = null;
        for (PrioritizedItem segment : (List<PrioritizedItem>) items)
        {
            if (segment.getKey().toFrameCount(tickFactor) > time)
            {
                // Stopping at the first later segment relies on the list being in ascending start
                // order.
                break;
            }
            selectedSegment = segment;
        }
        return selectedSegment;
    }
    public void deselectAllExcept(NumericFunction segment)
    {
        Iterator iterator = items.iterator();
        while (iterator.hasNext())
        {
            PrioritizedItem candidate = (NumericFunction) iterator.next();
            if (candidate != segment)
            {
                candidate.setSelected(false);
            }
        }
    }
}
