/*
 * Relays disc status changes to a Handler. A DiscStatusHandler built around this monitor is
 * registered with the DiscManager between startListening and stopListening, and status values
 * passed to the static dispatch method reach the owner wrapped in a PointEvent.
 */
package com.taldenia.client.bluray;

import org.bluray.ti.DiscManager;
import org.bluray.ti.DiscStatusListener;

import unnamed.Handler;
import unnamed.PointEvent;

public class DiscStatusMonitor {

	private final Handler owner;

	private final DiscStatusListener discListener;

	public DiscStatusMonitor(
			final Handler owner ) {
		this.owner = owner;
		this.discListener = new DiscStatusHandler( this );
	}

	public void startListening() {
		DiscManager.getDiscManager().addDiscStatusEventListener( this.discListener );
	}

	public void stopListening() {
		DiscManager.getDiscManager().removeDiscStatusEventListener( this.discListener );
	}

	private void dispatchDiscStatus(
			final int discStatus ) {
		this.owner.handle( new PointEvent( discStatus ) );
	}

	/*
	 * Called by the disc status listener to forward a status change.
	 */
	static void dispatchDiscStatus(
			final DiscStatusMonitor discStatusMonitor,
			final int discStatus ) {
		discStatusMonitor.dispatchDiscStatus( discStatus );
	}

}
