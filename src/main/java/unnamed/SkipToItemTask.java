package unnamed;

/**
 * Skips to a play item if prefetched, otherwise queues the play item for the next start.
 */
class SkipToItemTask implements Runnable
{
    private final BluRayPlayer player;
    private final int item;

    SkipToItemTask(BluRayPlayer player, int item)
    {
        this.player = player;
        this.item = item;
    }

    public void run()
    {
        // Prefetch is checked when the task runs, not when it was created; otherwise the item is
        // kept for the next start.
        if (player.isPrefetched())
        {
            BluRayPlayer.accessControls(player).getPlaybackControl().skipToPlayItem(item);
        }
        else
        {
            BluRayPlayer.accessPositionStore(player).setPlayItem(new Integer(item));
        }
    }
}
