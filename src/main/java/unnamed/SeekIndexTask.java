/*
 * Seeks to an index that lies within the player's preferred start and end, inclusive; any index
 * outside them sends a TRUE flag to the media context.
 */
package unnamed;

class SeekIndexTask implements Runnable {
    private final int index;
    private final BluRayPlayer player;
    
    SeekIndexTask(BluRayPlayer player, int index) {
	this.player = player;
	this.index = index;
    }
    
    public void run() {
	if (index < BluRayPlayer.accessPreferredStart(player)
	    || index > BluRayPlayer.accessPreferredEnd(player)) {
	    BluRayPlayer.accessMediaContext(player)
		.sendFlag(BoolFlag.TRUE);
	} else {
	    if (player.isPrefetched()) {
		player.seek(index);
	    } else {
		// Before prefetch, the index is kept as the start seek time for a later playback start.
		BluRayPlayer
		    .accessPositionStore(player).setStartSeekTime(new Integer(index));
	    }
	}
    }
}
