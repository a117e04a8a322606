/*
 * Ties one slot of a SeekListener resource to the TitlePlayer handle currently serving it. bind,
 * bindHandle, onBegin and onEnd switch or confirm the handle, report the handle's resource to the
 * listener through onSeek, and forward events to the owner Handler. Equality and hashing use a key
 * built from the resource count and the slot. After dispose the binding and event methods return
 * at once.
 */
package unnamed;

/**
 * Binds a resource handle to a slot of a resource.
 */

public class ResourceUsage implements DisplayElement {
    private final int slot;
    private final Handler owner;
    private final Long handleKey;
    private SeekListener resource;
    /**
     * Starting from EmptyResource.INSTANCE lets the handle be detached with removeItem without a
     * null check until dispose.
     */
    private TitlePlayer handle = EmptyResource.INSTANCE;
    private boolean active = true;
    private boolean forced = false;

    public ResourceUsage(Handler owner, SeekListener resource, int slot) {
        this.resource = resource;
        this.slot = slot;
        this.owner = owner;
        this.handleKey = createKey(resource, slot);
    }

    public boolean isCancelled() {
        return resource.isSeeking();
    }

    public void bind(TitlePlayer handle) {
        bindHandle(handle, false);
    }

    public void bindHandle(TitlePlayer handleUC, boolean lt) {
        if (!active) return;

        forced = lt;
        // An active new handle replaces the old one, which first drops this usage. For an inactive
        // handle only the current one matters; when forced or not enabled it must already be
        // ready, or an IllegalStateException is thrown.
        if (handleUC.isActive()) {
            handle.isPaused();
            handle.removeItem(this);
            handle = handleUC;
            resource.onSeek(handle.getResource(), slot);
        } else {
            if (!handle.equals(handleUC)) {
                return;
            }
            if (lt || !handleUC.isEnabled()) {
                if (handleUC.isReady()) {
                    return;
                }
                throw new IllegalStateException("duplicate assignment of resource handle to usage before load " + handleUC.getTitleRef());

            }
        }
    }

    public void onBegin(TitlePlayer handle, int cause) {
        if (!active) return;

        if (handle != this.handle) {
            this.handle.isPaused();
            this.handle.removeItem(this);
        }

        this.handle = handle;

        // Only causes 0 and 6 re-report the handle's resource to the listener.
        if (cause == 0 || cause == 6) {
            resource.onSeek(handle.getResource(), slot);
        }

        if (RemoteKeyClassifier.isPassThroughKey(this.handle.getId())) {
            notifyLoad(cause);
        }
    }

    private void notifyLoad(int cause) {
        if (!active) return;

        boolean suppress = false;

        // A forced bind suppresses the next load event with cause 0; forced is cleared in every
        // case, so at most one event is dropped.
        if (forced && cause == 0) {
            suppress = true;
        }

        forced = false;

        if (suppress) {
            return;
        }


        owner.handle
            (new SourceEvent2
             (resource.count(),
              handle.getTitleRef(),
              cause));
    }

    public TitlePlayer getHandle() {
        return handle;
    }

    public void onEnd(TitlePlayer handle, int cause) {
        if (!active) return;
        if (cause == 0) {
            resource.onSeek(handle.getResource(), slot);
        }

        owner.handle
            (new IndexedItem
             (resource,
              handle.getTitleRef(),
              cause));
    }

    public void dispose() {
        active = false;
        resource = null;
        // After this getHandle returns null.
        handle.removeItem(this);
        handle = null;
    }

    public SeekListener getResource() {
        return resource;
    }

    /**
     * Count goes in the bits above 24 and the slot in the low bits, for example count 3 and slot 5
     * give (3 << 24) | 5 = 50331653.
     */
    public static Long createKey(SeekListener resource, int slot) {
        long h = resource.count();
        h = (h << 24);
        h |= slot;
        return new Long(h);
    }

    public int count() {
        return resource.count();
    }

    public boolean equals(Object o) {
        if (!(o instanceof ResourceUsage)) return false;
        return handleKey.equals(((ResourceUsage) o).handleKey);
    }

    public int hashCode() {
        return handleKey.hashCode();
    }
}
