package com.taldenia.client.bluray;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Told over IXC when a title starts and stops.
 */
public interface RemoteTitleChangeListener extends Remote
{
    /**
     * Both calls cross application boundaries and may fail with RemoteException.
     */
    void titleStarting(int titleId) throws RemoteException;

    void titleStopping(int titleId) throws RemoteException;
}
