/*
 * ResourceClient that grants every release request by returning true and does nothing when told of
 * a release or a completed release. It keeps a reference to the given VideoPlaneConfigurer.
 */
package unnamed;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

/**
 * The implementation of a ResourceClient for the VideoPlaneConfigurer.
 */
class ResourceListener implements ResourceClient {
	private final VideoPlaneConfigurer owner;

	ResourceListener(VideoPlaneConfigurer owner) {
		this.owner = owner;
	}

	public boolean requestRelease(ResourceProxy rp, Object requestingResource) {
		return true;
	}

	public void release(ResourceProxy rp) {
	}

	public void notifyRelease(ResourceProxy rp) {
	}
}
