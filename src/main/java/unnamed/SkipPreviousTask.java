/*
 * When the player is prefetched, calls skipToPreviousMark(1); otherwise the request is dropped,
 * not stored.
 */
package unnamed;

class SkipPreviousTask implements Runnable {
    private final BluRayPlayer player;
    
    SkipPreviousTask(BluRayPlayer player) {
	this.player = player;
    }
    
    public void run() {
	if (player.isPrefetched()) {
	    BluRayPlayer.accessControls(player).getPlaybackControl()
		.skipToPreviousMark(1);
	}
    }
}
