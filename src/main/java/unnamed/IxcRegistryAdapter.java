/*
 * Presents the DVB IxcRegistry through the java.rmi Registry interface. Every operation forwards
 * to the matching static IxcRegistry method, passing the xlet context stored at construction.
 * list() converts a null name list into an empty array.
 */
package unnamed;

import java.rmi.AccessException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;

import javax.tv.xlet.XletContext;

import org.dvb.io.ixc.IxcRegistry;

public class IxcRegistryAdapter implements Registry {
    private final XletContext context;

    public IxcRegistryAdapter(XletContext context) {
        this.context = context;
    }

    /**
     * Declared final, so callers of the Registry interface always get a non-null array even if
     * listNames is overridden.
     */
    public final String[] list() throws RemoteException, AccessException {
        String[] list = listNames();
        return (list != null) ? list : new String[0];
    }

    /**
     * Package-visible raw call whose result may be null.
     */
    String[] listNames() {
        return IxcRegistry.list(context);
    }

    public Remote lookup(String uri) throws RemoteException, NotBoundException, AccessException {
        return IxcRegistry.lookup(context, uri);
    }

    public void bind(String uri, Remote object)
            throws RemoteException, AlreadyBoundException, AccessException {
        IxcRegistry.bind(context, uri, object);
    }

    public void rebind(String uri, Remote object) throws RemoteException, AccessException {
        IxcRegistry.rebind(context, uri, object);
    }

    public void unbind(String uri) throws RemoteException, NotBoundException, AccessException {
        IxcRegistry.unbind(context, uri);
    }
}
