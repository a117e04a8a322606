package com.taldenia.client.bluray;

import java.rmi.RemoteException;

/**
 * What TitleChangeDispatcher tells each bound title change listener.
 */
interface ListenerAction
{
    /**
     * A RemoteException from one listener is passed up to the caller.
     */
    void apply(RemoteTitleChangeListener listener) throws RemoteException;
}
