/*
 * Declares setters for horizontal and vertical scale, offset and fit, plus calls to apply them to
 * a JMF Player, reset them and configure the display.
 */
package unnamed;

import javax.media.Player;

public interface VideoScaler2
{
    boolean applyScaleAndPosition(Player player, PlayerControls playerControls);

    void configureDisplay(int resolutionConfig);

    PlaylistResourceTable getPlaylistMetadata();

    boolean pendingScaleAndPosition();

    void resetScaleAndPosition();

    void setHorizontalScale(int hScale);

    void setOffset(int x, int y);

    void setResourceFit(VideoPlaneFit resourceFit);

    void setVerticalScale(int vScale);

}
