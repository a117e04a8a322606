/*
 * Tests video placement and playlist metadata. The first test builds a VideoScaler from a table
 * holding playlist 3 and runs the fit, scale and offset tasks against a BluRayPlayer. It then
 * gives the player a proxied JMF Player whose size control records the AWTVideoSize applied. The
 * second test parses a playlists.xml string with PlaylistParser and reads a value back from the
 * resulting table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;

import javax.media.Player;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;

import org.junit.Test;

/**
 * The video of a playlist is scaled and placed from its playlists.xml metadata, through the player's
 * scale, offset and fit tasks.
 */
public class GraphicsVideoScalerTest {

    @Test
    public void scalesTheVideoOfThePlaylistToTheNearestSupportedSize() {
        ResourceDescriptor sd = new ResourceDescriptor("menu", new Dimension(720, 480), AspectRatio.ASPECT_16_9,
                PresentationMode.TWO_D, new HashMap());
        // Playlist 3 is the only entry: a 720 x 480, 16:9, 2D resource.
        VideoScaler scaler = new VideoScaler(new PlaylistResourceTable(Collections.singletonMap(new Integer(3), sd)));
        // What startPlayback does for playlist 3 once its player exists.
        scaler.configureDisplay(3);
        BluRayPlayer bluray = new BluRayPlayer(null, null, null, null, null, new PollingTimer(), scaler, null, null, null);
        // With no player yet, these tasks leave their settings with the scaler, which then reports
        // them as pending.
        new SetResourceFitTask(bluray, VideoPlaneFit.FIT_ORIGINAL_SIZE).run();
        new SetScaleTask(bluray, 60, 50).run();
        new SetOffsetTask(bluray, 100, 60).run();
        assertTrue(scaler.pendingScaleAndPosition());

        final AWTVideoSize[] applied = new AWTVideoSize[1];
        // Every control call other than setSize returns 720 x 480, so any size query sees the full
        // video. setSize keeps its argument and reports success.
        final AWTVideoSizeControl control = (AWTVideoSizeControl) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { AWTVideoSizeControl.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("setSize")) {
                            applied[0] = (AWTVideoSize) args[0];
                            return Boolean.TRUE;
                        }
                        return new Dimension(720, 480);
                    }
                });
        // Every method of this proxy returns the size control, which serves calls such as
        // getControl that expect one.
        Player player = (Player) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Player.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return control;
                    }
                });

        // Assigned directly so that applyScaleAndPositionNow finds a player. Applying clears the
        // pending state checked at the end.
        bluray.player = player;
        assertTrue(bluray.applyScaleAndPositionNow());
        // The offset 100,60 becomes the destination origin, and the height of 240 is half of the
        // 480 lines, matching the 50% size.
        assertEquals("60% snaps to 50%: 16:9 NTSC half width is 426", new Rectangle(100, 60, 426, 240),
                applied[0].getDestination());
        assertFalse(scaler.pendingScaleAndPosition());
    }

    @Test
    public void playlistMetadataIsReadPastACommentHoldingAnAmpersand() throws Exception {
        // XML allows a bare ampersand inside a comment, so the parser must skip the comment whole
        // instead of reading & as the start of an entity.
        String xml = "<playlists><!-- menu & extras --><playlist id=\"3\" name=\"menu\" aspect=\"16:9 display\""
                + " presentation=\"2D\" width=\"720\" height=\"480\"/></playlists>";
        PlaylistResourceTable table = new PlaylistParser(new ByteArrayInputStream(xml.getBytes("UTF-8"))).readRecord();
        assertEquals("menu", table.lookupValue(3, "name"));
    }
}
