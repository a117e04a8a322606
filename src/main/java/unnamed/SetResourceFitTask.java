package unnamed;

/**
 * Stores how the video fits the plane; it is applied with the next flush of the graphics.
 */
class SetResourceFitTask implements Runnable
{
    private final BluRayPlayer player;
    private final VideoPlaneFit fit;

    SetResourceFitTask(BluRayPlayer player, VideoPlaneFit fit)
    {
        this.player = player;
        this.fit = fit;
    }

    public void run()
    {
        // Applies the fit given at construction each time the task runs; nothing is redrawn here.
        BluRayPlayer.accessDisplayConfig(player).setResourceFit(fit);
    }
}
