/*
 * Runnable that calls closePlayer on the given player when run.
 */
package unnamed;

class PlayerHideTask implements Runnable {
    private final BluRayPlayer player;
    
    PlayerHideTask(BluRayPlayer player) {
	this.player = player;
    }
    
    public void run() {
	player.closePlayer();
    }
}
