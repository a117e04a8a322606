/*
 * Locates the ApplicationTransition remote in the inter-Xlet registry by taking the first bound
 * name ending with "/OnQAppplicationTransition". Null names are skipped. A failure while listing
 * is treated as an empty list, so that case ends in the NotBoundException below.
 */
package com.taldenia.client.bluray;

import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.tv.xlet.XletContext;

import unnamed.IxcRegistryAdapter;

public class TransitionLocator {

	private final IxcRegistryAdapter registry;

	public TransitionLocator(
			final XletContext context ) {
		this.registry = new IxcRegistryAdapter( context );
	}

	public ApplicationTransition findTransition()
	throws RemoteException, NotBoundException {

		final String[] names = this.listBoundNames();

		for ( int i=0; i < names.length; ++i ) {
			final String name = names[ i ];
			if ( name != null ) {
				if ( name.endsWith( "/OnQAppplicationTransition" ) ) {
					return (ApplicationTransition) this.lookupRemote( name );
				}
			}
		}

		throw new NotBoundException( "Could not find remote named OnQAppplicationTransition" );
	}

	protected Remote lookupRemote(
			final String name )
	throws NotBoundException, RemoteException {
		return this.registry.lookup( name );
	}

	protected String[] listBoundNames() {
		try {
			return this.registry.list();
		} catch ( final RemoteException e ) {
			return new String[ 0 ];
		}
	}
}
