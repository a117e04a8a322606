/*
 * Blocks a thread in await until a controller event of the given class or a subclass reaches
 * controllerUpdate. Once one has arrived, every later await returns at once.
 */
package unnamed;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;

/**
 * Lets a thread wait until a controller event of one class arrives.
 */
public class EventWaiter implements ControllerListener
{
    private final Class eventClass;
    private boolean received;

    public EventWaiter(Class eventClass)
    {
        this.eventClass = eventClass;
    }

    public synchronized void controllerUpdate(ControllerEvent event)
    {
        if (eventClass.isInstance(event))
        {
            received = true;
            notifyAll();
        }
    }

    public synchronized void await() throws InterruptedException
    {
        // The loop rechecks the flag after a spurious wakeup.
        while (!received)
        {
            wait();
        }
    }
}
