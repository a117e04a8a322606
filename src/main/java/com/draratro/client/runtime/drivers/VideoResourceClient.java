/*
 * Resource client given to the video device when setKeepResolution reserves it; it agrees to every
 * release request and ignores release notifications.
 */
package com.draratro.client.runtime.drivers;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

class VideoResourceClient implements ResourceClient {

    private final VideoDriver2D driver;

    VideoResourceClient(VideoDriver2D driver) {
        this.driver = driver;
    }

    @Override
    public void notifyRelease(ResourceProxy proxy) {
    }

    @Override
    public void release(ResourceProxy proxy) {
    }

    @Override
    public boolean requestRelease(ResourceProxy proxy, Object requestData) {
        return true;
    }
}
