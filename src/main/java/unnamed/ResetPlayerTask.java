package unnamed;

/**
 * Releases the player and forgets every stored position, as the player is disposed.
 */
class ResetPlayerTask implements Runnable
{
    private final BluRayPlayer player;

    ResetPlayerTask(BluRayPlayer player)
    {
        this.player = player;
    }

    public void run()
    {
        // The positions are reset only if the release returns normally; an exception skips the
        // reset.
        BluRayPlayer.accessRelease(player);
        BluRayPlayer.accessPositionStore(player).reset();
    }
}
