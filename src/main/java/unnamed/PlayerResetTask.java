/*
 * Runnable that reapplies the player's scale and position when run.
 */
package unnamed;

class PlayerResetTask implements Runnable {
    private final BluRayPlayer player;
    
    PlayerResetTask(BluRayPlayer player) {
	this.player = player;
    }
    
    public void run() {
	player.applyScaleAndPositionNow();
    }
}
