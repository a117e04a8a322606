/*
 * Holds incoming value selections and byte slices until flush, then passes them on as they arrive.
 * While delivery is off, addAll and write queue their input under the lock on enabled. flush turns
 * delivery on, moves both queues into copies under that lock and dispatches them outside it,
 * selections first. discard turns delivery off and drops whatever is queued. Selections go to the
 * property map or the register bank, and byte slices go to the dispatcher's state table.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventBuffer {

    public EventBuffer(EventDispatcher eventdispatcher, RegisterBank registerbank, PropertyMap propertymap) {
        this(eventdispatcher, registerbank, propertymap, new ArrayList(), new ArrayList());
    }

    /**
     * The package-level constructor lets the two queue lists be supplied, and the public one uses
     * fresh ArrayLists.
     */
    EventBuffer(EventDispatcher eventdispatcher, RegisterBank registerbank, PropertyMap propertymap, List list, List byteslices) {
        enabled = new AtomicFlag(false);
        dispatcher = eventdispatcher;
        registerBank = registerbank;
        propertyMap = propertymap;
        pendingMessages = list;
        pendingSlices = byteslices;
    }

    public void addAll(List ranges) {
        synchronized(enabled) {
            if(!enabled.get()) {
                pendingMessages.addAll(ranges);
                return;
            }
        }
        // Dispatch runs outside the lock, so other callers can queue or check the flag meanwhile.
        for(int i = 0; i < ranges.size(); i++) {
            Selection selection = (Selection)ranges.get(i);
            dispatch(selection);
        }
    }

    public void write(byte abyte0[], int i, int j) {
        synchronized(enabled) {
            if(!enabled.get()) {
                pendingSlices.add(new ByteSlice(this, abyte0, i, j));
                return;
            }
        }
        // The dispatcher receives j and then i, matching flush, which passes a queued slice's
        // length and then its offset.
        dispatcher.processStateTable(j, i, abyte0, 0);
    }

    public void flush() {
        ArrayList arraylist = null;
        List list = null;
        synchronized(enabled) {
            enabled.set(true);
            arraylist = new ArrayList(pendingMessages);
            pendingMessages.clear();
            list = new ArrayList(pendingSlices);
            pendingSlices.clear();
        }
        addAll(arraylist);
        ByteSlice byteslice;
        for(Iterator iterator = list.iterator(); iterator.hasNext(); dispatcher.processStateTable(byteslice.getLength(), byteslice.getOffset(), byteslice.getData(), 0))
            byteslice = (ByteSlice)iterator.next();

    }

    public void discard() {
        synchronized(enabled) {
            enabled.set(false);
            pendingMessages.clear();
            pendingSlices.clear();
        }
    }

    private void dispatch(Selection selection) {
        // Index 22 marks a String payload, and any other index is read as an Integer.
        if(selection.getIndex() == 22) {
            dispatchString(selection);
            return;
        } else {
            dispatchInt(selection);
            return;
        }
    }

    private void dispatchInt(Selection selection) {
        int i = selection.getLength();
        Object obj = selection.getPayload();
        // Bit 0x4000 in the length sends the value to the property map, keyed by the full length.
        // For example, 0x4005 calls setIntAlt(0x4005, ...), while 5 writes to the register bank at
        // the selection's offset.
        if((i & 0x4000) != 0)
            propertyMap.setIntAlt(i, (Integer)obj);
        else
            registerBank.set(selection.getOffset(), i, ((Integer)obj).intValue());
    }

    private void dispatchString(Selection selection) {
        int i = selection.getLength();
        Object obj = selection.getPayload();
        if((i & 0x4000) != 0)
            propertyMap.setString(i, (String)obj);
        else
            registerBank.setString(selection.getOffset(), i, (String)obj);
    }

    private final AtomicFlag enabled;
    private final EventDispatcher dispatcher;
    private final RegisterBank registerBank;
    private final PropertyMap propertyMap;
    private final List pendingMessages;
    private final List pendingSlices;
}
