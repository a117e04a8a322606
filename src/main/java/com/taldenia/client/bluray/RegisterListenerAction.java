/*
 * A ListenerAction that the dispatcher applies to each bound listener, passing the title id read
 * from that dispatcher.
 */
package com.taldenia.client.bluray;

import java.rmi.RemoteException;

/**
 * Tells a listener that the dispatcher's title is starting.
 */
class RegisterListenerAction implements ListenerAction
{
    private final TitleChangeDispatcher dispatcher;

    RegisterListenerAction(TitleChangeDispatcher dispatcher)
    {
        this.dispatcher = dispatcher;
    }

    /**
     * The title is read anew on each call, so every listener gets the dispatcher's current value.
     */
    public void apply(RemoteTitleChangeListener listener) throws RemoteException
    {
        listener.titleStarting(TitleChangeDispatcher.getCurrentTitle(dispatcher));
    }
}
