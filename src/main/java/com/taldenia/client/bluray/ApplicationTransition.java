package com.taldenia.client.bluray;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Switches between disc applications over IXC: the source is stopped, the target started when
 * the source reports it is destroying, and the switch ends when the target reports it is starting.
 */
public interface ApplicationTransition extends Remote
{
    /**
     * Starts the switch by stopping sourceAid; targetAid is started later.
     */
    int transition(int sourceAid, int targetAid) throws RemoteException;

    /**
     * Called by the source application; the target is started only after this call.
     */
    void appDestroying(int aid) throws RemoteException;

    /**
     * Called by the target application; this call ends the switch.
     */
    void appStarting(int aid) throws RemoteException;
}
