package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// A state table: selecting an index pushes that state's values to the listener,
// either as the raw table data or as a list of selections built from the entries.

public class PixelSource extends ItemList implements ManagedElement {

    private final EventBuffer listener;
    private final int initialIndex;

    private int index = -1;
    private byte[] data = null;
    private boolean started = false; // set on the first event; later events clear the index

    /**
     * id becomes both initialIndex and the current index; the index argument goes to the
     * superclass.
     */
    public PixelSource(int id, EventBuffer listener, int index, KeyPredicate indexAccepts) {
        super(index, indexAccepts);
        this.listener = listener;
        this.initialIndex = id;
        this.index = id;
    }

    public final synchronized int getIndex() {
        return index;
    }

    public boolean isVolatile() {
        return true;
    }

    protected void clearItems() {
        super.clearItems();
        data = null;
    }

    protected void loadItems(Payload payload) {
        super.loadItems(payload);
        data = payload.getData();
    }

    protected Payload parseBytes(byte[] data) {
        return new QcTableParser().parseQcsf(data);
    }

    // delegates to the superclass's size()
    public int getFirstId() {
        return super.size();
    }

    // delegates to the superclass's getFirstId()
    public int size() {
        return super.getFirstId();
    }

    public void onSeek(EventSource src, int requestId) {
        super.onSeek(src, requestId);
        // Only request 2049 from a source other than NoResourceImpl.INSTANCE counts. The first
        // such event restores initialIndex; every later one clears the selection.
        if (requestId==2049 && !NoResourceImpl.INSTANCE.equals(src)) {
            if (this.started) this.index = -1;
            else {
                this.index = initialIndex;
                this.started=true;
            }
            if (this.index != -1) applyState();
        }
    }

    /**
     * Wraps to 0 after the last state: with 4 states, index 3 goes to 0, and index -1 also goes to
     * 0.
     */
    public final synchronized void selectNext() {
        setIndex(this.index >= (size()-1) ? 0 : this.index+1);
    }

    /** A timer tick selects the next state. */
    public void start() {
        selectNext();
    }

    /** A timer start with flag A resets the table to the given state. */
    public void setState(int state) {
        setIndex(state);
    }

    /**
     * Clearing with -1 pushes nothing to the listener; only a valid index calls applyState.
     */
    public synchronized void setIndex(int index) {
        if (index < -1 || index > Short.MAX_VALUE)
            return;

        // -1 clears the selection
        if (index==-1) {
            this.index = -1;
            return;
        }

        // ignore requests beyond the last state
        if (index > (size()-1) || index < -1)
            return;

        this.index = index;
        applyState();
    }

    /**
     * Raw table data, when the payload had any, is written as is; otherwise selections are built
     * from the entries.
     */
    private void applyState() {
        if (data == null) {
            listener.addAll(buildStateList());
        }
        else listener.write(data, getSourceId(), this.index);
    }

    private List buildStateList() {
        List selections = new ArrayList(super.items.size());
        Iterator it = super.items.iterator();
        while (it.hasNext()) {
            ExtendedTableRow nextEntry = (ExtendedTableRow)it.next();
            int row = nextEntry.getRow();
            Object value = nextEntry.getValue(this.index);
            selections.add(new Selection(nextEntry.getItemRef(), nextEntry.getPropertyId(), row, value));
        }
        return selections;
    }

}
