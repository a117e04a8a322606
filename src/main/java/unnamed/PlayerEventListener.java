/*
 * Turns JMF controller events from a SoundClip's player into the clip's callbacks: a realized
 * player goes to the ready handler, and start and end of media go to the event handler.
 */
package unnamed;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Player;
import javax.media.RealizeCompleteEvent;
import javax.media.StartEvent;

class PlayerEventListener
	implements ControllerListener {
	
	private final AtomicFlag ready;
	private final SoundClip host;

	private PlayerEventListener(SoundClip host) {
		this.host = host;
		ready = new AtomicFlag(false);
	}

	public void controllerUpdate(ControllerEvent event) {
		if (event instanceof RealizeCompleteEvent) {
			Player player;
			// The player is read under the clip's lock but the handler runs outside it; a null
			// player means the event is ignored.
			synchronized (SoundClip.getLock(host)) {
				player = SoundClip.getPlayer(host);
			}
			if (player == null)
				
				return;
														SoundClip.getReadyHandler(host).onRealized(player);
		}else if (
		
		event instanceof StartEvent) {
			// The ready flag makes onStart and onEnd alternate: a second StartEvent without an end
			// between them, or an EndOfMediaEvent before any start, calls nothing.
			if (
			
			ready.compareAndSet(false, true))
				
				SoundClip.getEventHandler(host).onStart();
		}else if (
		
		event instanceof EndOfMediaEvent && 
			
			ready.compareAndSet(true, false))
				
				SoundClip.getEventHandler(host).onEnd();
	}

	/*synthetic*/ PlayerEventListener(SoundClip host, PlayerHostMarker marker) {
		this(host);
	}
}
