/*
 * Runs one step chosen by the player's index. Index 4 submits the task to the resource manager and
 * sets the player id to 2. Index 1 stops the player and runs a PlayerCommand with 0. Any other
 * index registers a SeekCallback, which reaches the player and resource manager through the static
 * accessors.
 */
package unnamed;

class PlaybackRunner implements Runnable {

    private final TitlePlayer player;
    private final NotifyingTask task;
    private final ResourceManager resourceManager;

    PlaybackRunner(final ResourceManager resourceManager, final TitlePlayer player, final NotifyingTask task) {
        this.resourceManager = resourceManager;
        this.player = player;
        this.task = task;
    }

    public void run() {
        final int index = player.getIndex();

        if(index == 4) {
            resourceManager.submitTask(task);
            player.setId(2);
        } else if(index == 1) {
            player.stop();
            new PlayerCommand(player, 0).execute();
        } else {
            player.addItem(new SeekCallback(this));
        }
    }

    static TitlePlayer getPlayer(final PlaybackRunner runner) {
        return runner.player;
    }

    static ResourceManager getResourceManager(final PlaybackRunner runner) {
        return runner.resourceManager;
    }

}
