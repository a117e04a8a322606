package unnamed;

import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Dispatches key events to the registered listeners.
 */
public abstract class KeyDispatcherBase implements AnimationControl {
    
    /**
     * The set is synchronized, and iteration locks it explicitly so add or remove cannot
     * interleave with dispatch.
     */
    protected final Set listeners = Collections.synchronizedSet( new HashSet());
    protected boolean ignoringKeys = true;
    
    /**
     * Add a key listener.
     * 
     * @param listener a {@link KeyEventHandler} 
     */
    public void addListener(KeyEventHandler listener) {
        this.listeners.add(listener);
    }
    
    /**
     * Remove a listener that was listening for key events.
     * 
     * @param listener a {@link KeyEventHandler}
     */
    public void removeListener(KeyEventHandler listener) {
        this.listeners.remove(listener);
    }

    public void start() {
        // Starting drops every listener registered so far.
        this.listeners.clear();
        this.ignoringKeys = true;
    }

    public void setIgnoringKeys(boolean ignoring) {
        this.ignoringKeys = ignoring;
    }
    
    public final void dispatchKey(KeyEvent keyEvent,boolean released) {
        // Listeners run while the lock is held, so a listener that adds or removes listeners from
        // another thread will block until dispatch ends.
        synchronized (this.listeners) {
            for (Iterator iter = this.listeners.iterator(); iter.hasNext();) {
                KeyEventHandler listener = (KeyEventHandler)iter.next();
                listener.dispatchKey(keyEvent, released);
            }
        }
    }
}
