package unnamed;

/**
 * Runs one attempt to start playback, returning early when there is no media context or playback
 * is already normal.
 */
class PlaybackStartTask implements Runnable {
    private final float volume;
    private final BluRayPlayer player;
    
    PlaybackStartTask(BluRayPlayer player, float volume) {
	this.player = player;
	this.volume = volume;
    }
    
    public void run() {
	MediaState dispatcher = BluRayPlayer.getDispatcher(player).getState();
	if (BluRayPlayer.getMediaContext(player) == null ||
	    dispatcher.isPlayingNormal()) {
	    return;
	} else if (dispatcher.isPausedOrScanning()) {
	    // When paused or scanning, only the listener flag is set and no restart is tried.
	    BluRayPlayer.markAddedListeners(player);
	    return;
	}
	
	try {
	    // Every path through the try reaches the finally, so the op queue unlock runs even on
	    // early failure or a thrown error.
	    if (player.startPlayback()) {

		BluRayPlayer.getInitialized(player).resetScaleAndPosition();

		// set scale and position properties
		player.applyScaleAndPositionNow();

		int position = BluRayPlayer
		    .getOpQueue(player).getNextId();
		player.seek(position);
		player.addDefaultListeners();

		BluRayPlayer.getPlayer(player).start();
		BluRayPlayer.getDispatcher(player).dispatch();
		player.applyScaleAndPositionNow();
		player.setRateInternal(volume);
	    }
	} catch (Exception e) {
	    BluRayPlayer.getLogger().error("Exception while " +
				"attempting to start media playback", e);
	} catch (Throwable t) {
	    BluRayPlayer.getLogger().error("Error while attempting "+
				"to start media playback", t);
	} finally {
	    // Runs however the try ends, so a failed start never leaves the op queue locked.
	    BluRayPlayer.getOpQueue(player).unlock();
	}
    }
}
