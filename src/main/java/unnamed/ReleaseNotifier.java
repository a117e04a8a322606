/*
 * Task that checks whether every player in the collection reports index 1, then sends that result,
 * together with the style control and count, as a TargetedOp to the handler's registry.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

class ReleaseNotifier implements Runnable {
	private final Collection players;
	private final StyleControl control;
	private final int count;
	private final BatchItemHandler handler;

	ReleaseNotifier(BatchItemHandler handler, Collection players, StyleControl control, int count) {
		this.handler = handler;
		this.players = players;
		this.control = control;
		this.count = count;
	}

	public void run() {
		// Reports whether every player is in state 1
		boolean allReleased = true;
		// The loop stops at the first player not at index 1; an empty collection leaves
		// allReleased true.
		for(Iterator it = this.players.iterator(); it.hasNext();) {
			final TitlePlayer player = (TitlePlayer)it.next();
			if(player.getIndex() != 1) {
				allReleased = false;
				break;
			}
		}

		BatchItemHandler.getRegistry(handler).handle(new TargetedOp(control, count, allReleased));
	}
}
