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
	MediaState dispatcher = BluRayPlayer.accessStateManager(player).getState();
	if (BluRayPlayer.accessMediaContext(player) == null ||
	    dispatcher.isPlayingNormal()) {
	    return;
	} else if (dispatcher.isPausedOrScanning()) {
	    // When paused or scanning, only the rate is set back to normal and no restart is tried.
	    BluRayPlayer.accessResetRate(player);
	    return;
	}
	
	try {
	    // Every path through the try reaches the finally, so the pending start items are cleared even on
	    // early failure or a thrown error.
	    if (player.startPlayback()) {

		BluRayPlayer.accessDisplayConfig(player).resetScaleAndPosition();

		// set scale and position properties
		player.applyScaleAndPositionNow();

		int position = BluRayPlayer
		    .accessPositionStore(player).getPosition();
		player.seek(position);
		player.addDefaultListeners();

		BluRayPlayer.accessDispatcher(player).start();
		BluRayPlayer.accessMediaContext(player).dispatch();
		player.applyScaleAndPositionNow();
		player.setRateInternal(volume);
	    }
	} catch (Exception e) {
	    BluRayPlayer.accessLogger().error("Exception while " +
				"attempting to start media playback", e);
	} catch (Throwable t) {
	    BluRayPlayer.accessLogger().error("Error while attempting "+
				"to start media playback", t);
	} finally {
	    // Runs however the try ends, so a failed start never leaves a stale seek, mark or play item.
	    BluRayPlayer.accessPositionStore(player).resetStart();
	}
    }
}
