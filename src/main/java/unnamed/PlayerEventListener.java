package unnamed;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Player;
import javax.media.RealizeCompleteEvent;
import javax.media.StartEvent;

/**
 * Handles player events: realization goes to the ready handler, and start and end reach the event
 * handler as a strict pair.
 */
class PlayerEventListener
	implements ControllerListener {
	
	private final AtomicFlag ready;
	private final PlayerHost host;

	private PlayerEventListener(PlayerHost host) {
		this.host = host;
		ready = new AtomicFlag(false);
	}

	public void controllerUpdate(ControllerEvent event) {
		if (event instanceof RealizeCompleteEvent) {
			Player player;
			// The player is read under the host lock, but the callback runs outside the lock to
			// avoid holding it while calling out.
			synchronized (PlayerHost.getLock(host)) {
				player = PlayerHost.getPlayer(host);
			}
			// The player may already be gone by the time realization completes, in which case the
			// event is ignored.
			if (player == null)
				
				return;
														PlayerHost.getReadyHandler(host).onRealized(player);
		}else if (
		
		event instanceof StartEvent) {
			// The flag ensures onStart fires only once until a matching end, and onEnd fires only
			// after a start.
			if (
			
			ready.compareAndSet(false, true))
				
				PlayerHost.getEventHandler(host).onStart();
		}else if (
		
		event instanceof EndOfMediaEvent && 
			
			ready.compareAndSet(true, false))
				
				PlayerHost.getEventHandler(host).onEnd();
	}

	/*synthetic*/ PlayerEventListener(PlayerHost host, PlayerHostMarker marker) {
		this(host);
	}
}
