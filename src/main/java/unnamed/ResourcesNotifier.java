package unnamed;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.MediaTimeSetEvent;
import javax.media.StopEvent;

/**
 * Ends every active track item when the player stops or its media time is set.
 */
public class ResourcesNotifier implements ControllerListener
{
    private final ListenerRegistry registry;

    public ResourcesNotifier(ListenerRegistry registry)
    {
        this.registry = registry;
    }

    public void controllerUpdate(ControllerEvent event)
    {
        // After a stop or a time jump, the active items no longer follow the frame sequence, so
        // all of them end.
        if (event instanceof StopEvent || event instanceof MediaTimeSetEvent)
        {
            registry.notifyListeners();
        }
    }
}
