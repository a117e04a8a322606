/*
 * Acts as an Xlet that tells title-change listeners in other Xlets about its own lifecycle. On
 * start it reads the current title and applies a RegisterListenerAction to every remote in the
 * inter-Xlet registry that is a RemoteTitleChangeListener; on destroy it applies an
 * UnregisterListenerAction the same way. Failures are printed to standard error and do not stop
 * the remaining listeners or the lifecycle call.
 */
package com.taldenia.client.bluray;

import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

import org.bluray.system.RegisterAccess;
import unnamed.IxcRegistryAdapter;

public class TitleChangeDispatcher implements Xlet {

	private IxcRegistryAdapter registry;

	/**
	 * Set in startXlet before any listener is contacted, so the static getter already returns the
	 * new value when the register action runs.
	 */
	private int currentTitle;

	static int getCurrentTitle(
			final TitleChangeDispatcher  dispatcher ) {
		return dispatcher.currentTitle;
	}

	@Override
	public void initXlet (
			final XletContext context )
	throws XletStateChangeException {
		this.registry = new IxcRegistryAdapter( context );
	}

	@Override
	public void startXlet() throws XletStateChangeException {
		this.currentTitle = this.readTitleRegister();
		this.dispatchToListeners( new RegisterListenerAction( this ) );
	}

	@Override
	public void pauseXlet() {
		// nothing to do
	}

	@Override
	public void destroyXlet(
			final boolean unconditional )
	throws XletStateChangeException {
		this.dispatchToListeners( new UnregisterListenerAction( this ) );
	}

	/**
	 * Reads player status register 4, the value this class treats as the current title.
	 */
	int readTitleRegister() {
		return RegisterAccess.getInstance().getPSR( 4 );
	}

	protected Remote lookupListener( final String name )
	throws
	NotBoundException,
	RemoteException {
		return this.registry.lookup( name );
	}

	protected String[] listBoundNames() throws RemoteException {
		return this.registry.list();
	}

	/**
	 * An empty name list returns at once. Any failure while listing, such as a RemoteException, is
	 * logged and nothing is dispatched.
	 */
	private void dispatchToListeners(
			final ListenerAction action ) {

		try {

			final String[] names = this.listBoundNames();

			if ( names.length == 0 ) {
				return;
			}

			this.dispatchToListeners( action, names );

		} catch ( final Throwable e ) {
			logUnexpectedError( "Unexpected error", e );
		}
	}

	/**
	 * Each name is handled on its own. A name that was unbound since listing is skipped silently,
	 * a stub failure is logged, remotes of other types are ignored, and an error inside the action
	 * is logged before moving on to the next name.
	 */
	private void dispatchToListeners(
			final ListenerAction action,
			final String[] names ) {
		for ( int i=0; i < names.length; ++i ) {

			try {

				final String name = names[ i ];


				Remote remote = null;

				try {
					remote = this.lookupListener( name );
				} catch ( final NotBoundException e ) {
					continue;
				} catch ( final RemoteException e ) {
					logError( "Error generating a remote stub for \"" + name + "\"", e );
					continue;
				}

				if ( remote instanceof RemoteTitleChangeListener ) {
					final RemoteTitleChangeListener listener = (RemoteTitleChangeListener) remote;
					action.apply( listener );
				}

			} catch ( final Throwable e ) {
				logUnexpectedError( "Unexpected error", e );
			}
		}
	}

	static void logUnexpectedError(
			final String errorMessage,
			final	Throwable cause ) {
		logError( errorMessage, cause );
	}

	private static void logError(
			final String errorMessage,
			final Throwable cause ) {
		System.err.println( errorMessage + ": " + cause.toString() );
	}
}
