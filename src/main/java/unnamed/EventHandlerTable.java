/*
 * Maps event descriptors to handler functions and resolves an event through up to four lookups in
 * order. These are the exact descriptor, a per-object event 16 entry for start events, a walk
 * through the context's object-id mapping for stop events, and a generic object 32769 entry for
 * stop events. The first lookup to return non-null decides the handler. register refuses a
 * descriptor already present while replace overwrites it, and both reject null arguments.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EventHandlerTable {

    private final Map handlers;

    private final ContextStore context;

    public EventHandlerTable(ContextStore context) {
        this.handlers = new HashMap();
        this.context = context;
    }

    public void register(EventDescriptor event, FunctionDescriptor handler) {
        this.put(event, handler, true);
    }

    public void replace(EventDescriptor event, FunctionDescriptor handler) {
        // replace any previous registrations
        this.put(event, handler, false);
    }

    private
    void put(EventDescriptor key, FunctionDescriptor value, boolean ensureUnique) {

        if (null == key) {
            throw new IllegalArgumentException("TvsEventDescriptor required!");
        }
        if (null == value) {
            throw new IllegalArgumentException("TvsFunctionDescriptor required!");
        }
        if (ensureUnique) {
            // Only register reaches this check, so replace drops any previous handler without
            // error.
            if (this.handlers.containsKey(key)) {
                throw new IllegalArgumentException("TvsEventDescriptor already added: " + key);
            }
        }
        this.handlers.put(key, value);
    }

    public void unregister(EventDescriptor event) {

        this.handlers.remove(event);
    }

    public final FunctionDescriptor findHandler(EventDescriptor event) {

        FunctionDescriptor handler;

        handler = this.lookupExact(event);
        if (null != handler) return handler;

        handler = this.lookupByClassMask(event);
        if (null != handler) return handler;

        handler = this.lookupByMapping(event);
        if (null != handler) return handler;

        return this.lookupFallback(event);
    }

    FunctionDescriptor lookupExact(EventDescriptor event) {
        return (FunctionDescriptor) this.handlers.get(event);
    }

    /**
     * Try a look up using the same object id with event id 16
     */
    FunctionDescriptor lookupByClassMask(EventDescriptor event) {

        if (!event.isStartEvent()) {
            return null;
        }

        // Example: a start event for object 7 with no exact entry falls back to the handler
        // registered for (7, 16).
        final EventDescriptor mask =
            new EventDescriptor(event.getObjectId(), 16);
        return this.lookupExact(mask);
    }

    /**
     * Follows the object id mapping of the context, using same event id
     */
    FunctionDescriptor lookupByMapping(EventDescriptor event) {

        if (!event.isStopEvent()) {
            return null;
        }

        EventDescriptor mapped = event;
        int objectId;

        FunctionDescriptor handler = null;
        // Each step asks the context which object id the current one maps to and tries that id
        // with the original event id. A mapped value of 0 ends the walk, and the last lookup
        // result, possibly null, is returned. Example: if 5 maps to 9 and 9 maps to 0, only (9, e)
        // is tried.
        while (0 != (objectId = this.context.getValueOf(mapped.getObjectId()))) {
            mapped = new EventDescriptor(objectId, event.getEventId());
            handler = this.lookupExact(mapped);
            if (null != handler) {
                break;
            }
        }

        return handler;
    }

    /**
     * Match event id and use a generic object mask
     */
    FunctionDescriptor lookupFallback(EventDescriptor event) {

        if (!event.isStopEvent()) {
            return null;
        }

        final EventDescriptor mask =
            new EventDescriptor(32769, event.getEventId());
        return this.lookupExact(mask);
    }
}
