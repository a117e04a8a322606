package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 * On each poll, begins the items of the current video's tracks whose time has been reached since
 * the last poll; a jump backwards first ends every item.
 */
public class ResourcesListener implements EventListener
{
    private final ListenerRegistry registry;
    private long lastFrame = -1;

    public ResourcesListener(ListenerRegistry registry)
    {
        this.registry = registry;
    }

    public void onUpdate(int time, int start, int end, float frameRate, MediaState state)
    {
        long frame = TimeUtil.millisToFrames(time, frameRate);
        if (frame < lastFrame)
        {
            registry.notifyListeners();
            lastFrame = -1;
        }
        Collection tracks = registry.getListeners();
        synchronized (tracks)
        {
            for (Iterator i = tracks.iterator(); i.hasNext();)
            {
                AbstractTrack track = (AbstractTrack) i.next();
                if (!registry.isCurrent(track))
                {
                    continue;
                }
                for (Iterator j = track.getItemsInRange(frameRate, lastFrame, frame).iterator(); j.hasNext();)
                {
                    PrioritizedItem item = (PrioritizedItem) j.next();
                    item.setSelected(true);
                    track.dispatchBegin(registry, item);
                    track.updateListeners(item);
                }
            }
        }
        lastFrame = frame;
    }

    public void onNotify(int count, MediaState state)
    {
    }

    public void onToggle(boolean flag, int value, MediaState state)
    {
    }
}
