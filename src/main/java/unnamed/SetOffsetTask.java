package unnamed;

/**
 * Stores a new video offset; it is applied with the next flush of the graphics.
 */
class SetOffsetTask implements Runnable
{
    private final BluRayPlayer player;
    private final int x;
    private final int y;

    SetOffsetTask(BluRayPlayer player, int x, int y)
    {
        this.player = player;
        this.x = x;
        this.y = y;
    }

    public void run()
    {
        // x and y are fixed at construction; running the task only stores them.
        BluRayPlayer.accessDisplayConfig(player).setOffset(x, y);
    }
}
