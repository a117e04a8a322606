/*
 * When the player is prefetched, calls skipToNextMark(1); otherwise the request is dropped, not
 * stored.
 */
package unnamed;

class SkipNextTask implements Runnable {
    private final BluRayPlayer player;
    
    SkipNextTask(BluRayPlayer player) {
	this.player = player;
    }
    
    public void run() {	
	if (player.isPrefetched()) {
	    BluRayPlayer.accessControls(player).getPlaybackControl()
		.skipToNextMark(1);
	}
    }
}
