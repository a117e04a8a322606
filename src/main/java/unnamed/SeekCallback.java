/*
 * Observer that PlaybackRunner registers on the player, and that acts once. On begin it enqueues a
 * SourceEvent wrapping a PlayerCommand for the runner's player, with 0 when the id is 6 and -100
 * otherwise, then removes itself from the player.
 */
package unnamed;

class SeekCallback implements TaskObserver {

    private final PlaybackRunner runner;

    SeekCallback(final PlaybackRunner runner) {
        this.runner = runner;
    }

    public void onEnd(final TitlePlayer player, final int id) {
    }

    public boolean isCancelled() {
        return false;
    }

    public void onBegin(final TitlePlayer p, final int id) {
        final SourceEvent event;

        if(id == 6) {
            event = new SourceEvent(new PlayerCommand(PlaybackRunner.getPlayer(runner), 0));
        } else {
            event = new SourceEvent(new PlayerCommand(PlaybackRunner.getPlayer(runner), -100));
        }
        
        ResourceManager.getDataFactory(PlaybackRunner.getResourceManager(runner)).enqueue(event);
        PlaybackRunner.getPlayer(runner).removeItem(this);
    }
}
