package unnamed;

/**
 * Stores a new video scale; it is applied with the next flush of the graphics.
 */
class SetScaleTask implements Runnable
{
    private final BluRayPlayer player;
    private final int hScale;
    private final int vScale;

    SetScaleTask(BluRayPlayer player, int hScale, int vScale)
    {
        this.player = player;
        this.hScale = hScale;
        this.vScale = vScale;
    }

    public void run()
    {
        VideoScaler2 scaler = BluRayPlayer.accessDisplayConfig(player);
        // Both scales are stored in the same run, from values fixed when the task was built.
        scaler.setHorizontalScale(hScale);
        scaler.setVerticalScale(vScale);
    }
}
