/*
 * Hands each track event's resource to a user either at once or later. onTrackEvent acquires a
 * TitlePlayer and binds it to a ResourceUsage. Unless the player is already active, it then
 * delivers the player or parks the pair in pending until flush. Delivering adds the user to the
 * resource and asks the ResourceManager to process it, and subclasses choose the branch through
 * shouldDefer.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class DeferredTaskQueue
    implements PlaybackEventListener {

    private final ResourceManager resourceManager;
    /**
     * Keyed by user, so a second deferral for the same user replaces the resource stored earlier.
     */
    private final Map pending = new HashMap(0);
    
    protected abstract boolean shouldDefer
	(TitlePlayer resource);

    public DeferredTaskQueue(ResourceManager loader) {
	this.resourceManager = loader;
    }

    public final void onTrackEvent(int resourceId,
				   SeekListener li,
				   int bufferVal) {
	FileTag request = new FileTag(resourceId);
	TitlePlayer resource = resourceManager.acquire(request);

	ResourceUsage user = resourceManager
	    .getOrCreateObject(li, bufferVal);
	user.bindHandle(resource, true);

	if (resource.isActive()) {
	    return;
	}

	// a true result hands the resource over right away
	if (shouldDefer(resource)) {
	    deliver(resource, user);
	} else {
	    defer(resource, user);
	}
    }

    public final void flush() {
	Iterator it = pending.entrySet().iterator();
	while (it.hasNext()) {
	    Map.Entry entry = (Map.Entry)it.next();
	    deliver((TitlePlayer)entry.getValue(),
		    (ResourceUsage) entry.getKey());
	}
	// The map is emptied once, after the loop, so no entry is removed while it is still being
	// iterated.
	pending.clear();
    }

    protected final void deliver(TitlePlayer resource,
				 ResourceUsage user) {
	resource.addItem(user);
	resourceManager.process(resource);
    }

    protected final void defer(TitlePlayer resource,
				  ResourceUsage user) {
	pending.put(user, resource);
    }
}
