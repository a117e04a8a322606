/*
 * Handler that forwards each node to a delegate and keeps a synchronized list of tracks.
 * notifyListeners asks every registered track to flush into that same delegate, and
 * setCurrentEntry records the entry that isCurrent compares track ids against.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class ListenerRegistry implements Handler {

    private final Handler delegate;
    private final Collection listeners = Collections.synchronizedList(new ArrayList());
    private StyleEntry currentEntry;

    public ListenerRegistry(Handler aDelegate) {
        this.delegate = aDelegate;
    }

    public void addListener(AbstractTrack listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public boolean isCurrent(AbstractTrack item) {
        // False when no entry is set; otherwise true when the track id equals the value of the
        // entry source's title reference.
        boolean isCurrent = null != currentEntry && item.getId() == currentEntry.getSource().getTitleRef().getValue();
        return isCurrent;
    }

    public void removeListener(AbstractTrack listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public void setCurrentEntry(StyleEntry entry) {
        this.currentEntry = entry;
    }

    Collection getListeners() {
        return listeners;
    }

    public void handle(AbstractNode item) {
        delegate.handle(item);
    }

    public void notifyListeners() {
        // Iterating a synchronized list still needs the lock on the list held, as does any caller
        // iterating the collection returned by getListeners.
        synchronized (listeners) {
            for (Iterator i = listeners.iterator(); i.hasNext(); ) {
                AbstractTrack t = (AbstractTrack) i.next();
                t.flush(delegate);
            }
        }
    }
}
