package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 * On each poll, moves the current video's tracks to the item playback is in: the item playback
 * left ends (event 11) and the item it reached begins (event 10). A segment lasts until the next
 * one starts, a range until its end, a static item until the next item is reached. A jump
 * backwards outside reverse play first ends every item.
 */
public class ResourcesListener implements EventListener
{
    private final ListenerRegistry registry;
    /**
     * -1 means no frame has been seen yet or history was reset, so the first poll never counts as
     * a backward jump.
     */
    private long lastFrame = -1;

    public ResourcesListener(ListenerRegistry registry)
    {
        this.registry = registry;
    }

    public void onUpdate(int time, int start, int end, float frameRate, MediaState state)
    {
        long frame = TimeUtil.millisToFrames(time, frameRate);
        boolean reverse = state.isReversing();
        if (frame < lastFrame && !reverse)
        {
            // A backward jump in forward play ends every item and restarts the history, so the
            // next search starts from frame -1.
            registry.notifyListeners();
            lastFrame = -1;
        }
        Collection tracks = registry.getListeners();
        // The collection itself is locked while it is iterated.
        synchronized (tracks)
        {
            for (Iterator i = tracks.iterator(); i.hasNext();)
            {
                AbstractTrack track = (AbstractTrack) i.next();
                if (!registry.isCurrent(track))
                {
                    continue;
                }
                if (track.isLocked())
                {
                    // Locked tracks are segment lists, and only one segment is selected at a time.
                    SegmentList segments = (SegmentList) track;
                    PrioritizedItem segment = segments.findSegment(frameRate, frame);
                    if (segment != null && !segment.isSelected())
                    {
                        // The previous frame's segment ends before the new one begins, so
                        // listeners see 11 then 10.
                        end(track, segments.findSegment(frameRate, lastFrame));
                        segments.deselectAllExcept((NumericFunction) segment);
                        begin(track, segment);
                    }
                    continue;
                }
                // The item reached last: the latest one going forward, the earliest in reverse.
                PrioritizedItem item = reverse ? track.findFirst(frameRate, frame, lastFrame)
                        : track.findLast(frameRate, lastFrame, frame);
                if (track.isRecursive())
                {
                    // Recursive tracks are range lists. The selected range ends as soon as the
                    // frame leaves it.
                    PrioritizedItem range = ((LongIndexList) track).getSelected();
                    if (range != null && !contains(range, frameRate, frame))
                    {
                        end(track, range);
                    }
                    if (item != null && contains(item, frameRate, frame))
                    {
                        // Any range still selected ends first, so at most one range is selected.
                        end(track, ((LongIndexList) track).getSelected());
                        begin(track, item);
                    }
                }
                else if (track.isStatic() && item != null)
                {
                    // The track is flushed before the new item begins, so the previous static item
                    // ends when the next is reached.
                    track.flush(registry);
                    begin(track, item);
                }
            }
        }
        // This is kept as the lower bound of the next poll's search.
        lastFrame = frame;
    }

    private void begin(AbstractTrack track, PrioritizedItem item)
    {
        item.setSelected(true);
        track.dispatchBegin(registry, item);
        track.updateListeners(item);
    }

    private void end(AbstractTrack track, PrioritizedItem item)
    {
        // Null and already-ended items are skipped, so each item gets at most one end.
        if (item != null && item.isSelected())
        {
            item.setSelected(false);
            track.collectRemoved(registry, item);
        }
    }

    /** Whether a range (start to its end time code) holds the frame. */
    private static boolean contains(PrioritizedItem range, float frameRate, long frame)
    {
        // Both ends are inclusive.
        return range.getKey().toFrameCount(frameRate) <= frame
                && frame <= ((LongIndexEntry) range).getOwner().toFrameCount(frameRate);
    }

    public void onNotify(int count, MediaState state)
    {
    }

    public void onToggle(boolean flag, int value, MediaState state)
    {
    }
}
