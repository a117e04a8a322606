package unnamed;

class ContentUpdateTask
	implements Runnable {

	private final StyleEntry oldContent;
	private final StyleEntry newContent;
	private final BluRayPlayer owner;

	ContentUpdateTask(BluRayPlayer owner, StyleEntry oldContent, StyleEntry newContent) {
		this.owner = owner;
		this.oldContent = oldContent;
		this.newContent = newContent;
	}

	/**
	 * Acts only if the current entry is still oldContent; a newer change makes this task stale.
	 */
	public void run() {
		
		if (BluRayPlayer.accessVideoInfo(owner) != this.oldContent) {
			return;
		}
		
		owner.closePlayer();

		// BluRayPlayer passes the video just set as oldContent and the one before as newContent.
		// Positions stored for a previous video are forgotten.
		if (this.newContent != null) {
			BluRayPlayer.accessPositionStore(owner).reset();
		}

		// With no video set, the player is released and playback does not restart.
		if (this.oldContent == null) {
			
			BluRayPlayer.accessRelease(owner);

			
			return;
		}

		if (owner.startPlayback()) {
			// Frame rate and display settings are applied only when playback actually started.
			BluRayPlayer.accessListeners(owner).setSpeed(this.oldContent.getScale());
			owner.applyScaleAndPositionNow();
		} 
	}
}
