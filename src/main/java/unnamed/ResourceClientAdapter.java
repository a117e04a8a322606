/*
 * ResourceClient that agrees to every release request and takes no action when told of a release
 * or asked to release.
 */
package unnamed;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

class ResourceClientAdapter implements ResourceClient
{
    private final BackgroundPlane plane;
    
    ResourceClientAdapter(final BackgroundPlane plane) {
        this.plane = plane;
    }
    
    public void notifyRelease(final ResourceProxy proxy) {
    }
    
    public void release(final ResourceProxy proxy) {
    }
    
    public boolean requestRelease(final ResourceProxy proxy, final Object requestData) {
        return true;
    }
}
