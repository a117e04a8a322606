package unnamed;

/**
 * Releases the player, keeping the stored positions so a later start resumes from them.
 */
class StopTask implements Runnable
{
    private final BluRayPlayer player;

    StopTask(BluRayPlayer player)
    {
        this.player = player;
    }

    public void run()
    {
        // The release happens when run is called, not when the task is built.
        BluRayPlayer.accessRelease(player);
    }
}
