/*
 * A ListenerAction that the dispatcher applies to each bound listener, passing the title id read
 * from that dispatcher at that moment.
 */
package com.taldenia.client.bluray;

import java.rmi.RemoteException;

/**
 * Tells a listener that the dispatcher's title is stopping.
 */
class UnregisterListenerAction implements ListenerAction
{
    private final TitleChangeDispatcher dispatcher;

    UnregisterListenerAction(TitleChangeDispatcher dispatcher)
    {
        this.dispatcher = dispatcher;
    }

    /**
     * A RemoteException from the listener is not caught here; it reaches the code applying the
     * action.
     */
    public void apply(RemoteTitleChangeListener listener) throws RemoteException
    {
        listener.titleStopping(TitleChangeDispatcher.getCurrentTitle(dispatcher));
    }
}
