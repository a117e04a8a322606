/*
 * A single shared handle for resource id 0, where the setters and item methods do nothing, the
 * queries return fixed values, and post runs work at once.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;

/**
 * The handle of resource id 0: always active, holds the empty resource and never loads.
 */
public final class EmptyResource implements TitlePlayer
{
    /**
     * The only instance, since the constructor is private.
     */
    public static final EmptyResource INSTANCE = new EmptyResource();

    private EmptyResource()
    {
    }

    public boolean isActive()
    {
        return true;
    }

    public FileTag getTitleRef()
    {
        return FileTag.NONE;
    }

    public EventSource getResource()
    {
        return NoResourceImpl.INSTANCE;
    }

    public void setResource(EventSource resource)
    {
    }

    public String getName()
    {
        return "";
    }

    public int getId()
    {
        return 0;
    }

    public void setId(int anId)
    {
    }

    /**
     * Reports index 1 even though the id is 0, and setIndex cannot change either value.
     */
    public int getIndex()
    {
        return 1;
    }

    public void setIndex(int index)
    {
    }

    public boolean isEnabled()
    {
        return true;
    }

    /**
     * Not ready and not running but paused, a state that no method here changes.
     */
    public boolean isReady()
    {
        return false;
    }

    public boolean isRunning()
    {
        return false;
    }

    public void addItem(TaskObserver item)
    {
    }

    public void removeItem(TaskObserver item)
    {
    }

    public void reset()
    {
    }

    /**
     * Both collections are the shared immutable empty list, so adding to them throws
     * UnsupportedOperationException.
     */
    public Collection getItems()
    {
        return Collections.EMPTY_LIST;
    }

    public Collection getHandlers()
    {
        return Collections.EMPTY_LIST;
    }

    public int getCount()
    {
        return 0;
    }

    public int getLimit()
    {
        return 0;
    }

    public void stop()
    {
    }

    public boolean isPaused()
    {
        return true;
    }

    public int getPosition()
    {
        return 0;
    }

    public void setSpeed(int speed)
    {
    }

    public void setTitleRef(FileTag fileTag)
    {
    }

    /**
     * Matches no title, not even FileTag.NONE, which is what getTitleRef reports.
     */
    public boolean hasTitle(FileTag item)
    {
        return false;
    }

    public void removeHandler(TaskObserver handler)
    {
    }

    /**
     * Runs the task on the calling thread before post returns.
     */
    public void post(Runnable runnable)
    {
        runnable.run();
    }

    public String toString()
    {
        return "EmptyResource";
    }
}
