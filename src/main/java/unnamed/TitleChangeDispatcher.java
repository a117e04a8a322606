/*
 * Relays remote title start and stop notifications to local StateListener objects. register
 * publishes this object in the Xlet's IXC registry under a fixed name so other Xlets can call it,
 * and unregister removes that name. Adding, removing and both dispatch methods synchronize on one
 * private lock.
 */
package unnamed;

import com.taldenia.client.bluray.RemoteTitleChangeListener;

import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.tv.xlet.XletContext;

import org.dvb.io.ixc.IxcRegistry;

public class TitleChangeDispatcher implements RemoteTitleChangeListener {

    private final XletContext context;
    private final Object lock = new Object();
    /**
     * The list is untyped, so dispatch casts each element to StateListener when iterating.
     */
    private final List listeners = new LinkedList();

    public TitleChangeDispatcher(XletContext context) {
        this.context = context;
    }

    public void register() {
        try {
            // If the name is already bound, the exception is swallowed and the existing binding
            // stays.
            IxcRegistry.bind(context, "OnQTitleChangeListener", this);
        } catch (AlreadyBoundException ignored) { }
    }

    public void unregister() {
        try {
            IxcRegistry.unbind(context, "OnQTitleChangeListener");
        } catch (NotBoundException e) {
        }
    }

    public void addListener(StateListener listener) {
        synchronized (lock) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(StateListener listener) {
        synchronized (lock) {
            this.listeners.remove(listener);
        }
    }

    public void titleStarting(int titleID) throws RemoteException {
        synchronized (lock) {
            // Listeners are called in the order added while the lock is held, so add or remove
            // calls from other threads wait until every listener has been notified.
            for (Iterator<StateListener> it = listeners.iterator(); it.hasNext(); ) {
                StateListener listener = it.next();
                listener.onStateEntered(titleID);
            }
        }
    }

    public void titleStopping(int titleID) throws RemoteException {
        synchronized (lock) {
            for (Iterator<StateListener> it = listeners.iterator(); it.hasNext(); ) {
                StateListener listener = it.next();
                listener.onStateExited(titleID);
            }
        }
    }

}
