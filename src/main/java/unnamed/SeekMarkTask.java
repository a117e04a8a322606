/*
 * Skips to a mark at once when the player is prefetched; otherwise it stores the mark id for later
 * use.
 */
package unnamed;

class SeekMarkTask implements Runnable {
    private final int index;
    private final BluRayPlayer player;
    
    SeekMarkTask(BluRayPlayer player, int index) {
	this.player = player;
	this.index = index;
    }
    
    public void run() {
	if (player.isPrefetched()) { 
	    BluRayPlayer.accessControls(player)
		.getPlaybackControl().skipToMark(index);
	} else {
	    BluRayPlayer.accessPositionStore(player)
		.setMarkId(new Integer(index));
	}
    }
}
