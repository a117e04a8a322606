/*
 * DAVIC resource client for a HaviPlane owner; it agrees to every release request by returning
 * true and does nothing when told of a release.
 */
package unnamed;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

class ResourceReleaseHandler implements ResourceClient {

    private final HaviPlane owner;

    ResourceReleaseHandler(HaviPlane aPlayer) {
        this.owner = aPlayer;
    }

    public void notifyRelease(ResourceProxy proxy) {

    }

    public void release(ResourceProxy requestor) {

    }

    public boolean requestRelease(ResourceProxy proxy, Object arg1) {
        return true;
    }
}
