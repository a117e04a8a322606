/*
 * Runs MEDIA module operations by id against a store holding two playback controllers. Controller
 * 7 wraps a BluRayPlayer with no player, and controller 8 wraps one whose player is a proxy. That
 * player reports 2.5 s and offers only a PiP control, which refuses stream 2. This lets each
 * status code named in the class comment be reached.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import javax.media.Player;
import javax.media.Time;

import org.bluray.media.PiPControl;
import org.bluray.media.StreamNotAvailableException;
import org.junit.Test;

/**
 * The MEDIA module's operations on a video object's player: no object or no player (-5), a
 * missing control (-15001), a stream the player does not have (-15000), the duration.
 */
public class MediaStreamOpsTest
{
    /** A 2.5 s player whose only control is a PiP control without stream 2. */
    private static Player playerWithPipOnly()
    {
        // selectStreamNumber(2) throws StreamNotAvailableException; every other call returns null.
        PiPControl pip = (PiPControl) Proxy.newProxyInstance(MediaStreamOpsTest.class.getClassLoader(),
                new Class[] { PiPControl.class }, (proxy, method, args) -> {
                    if (method.getName().equals("selectStreamNumber") && ((Integer) args[0]).intValue() == 2)
                    {
                        throw new StreamNotAvailableException();
                    }
                    return null;
                });
        // getControl returns the PiP control only for PiPControl's class name and null otherwise,
        // so the control asked for by 15014 is absent.
        return (Player) Proxy.newProxyInstance(MediaStreamOpsTest.class.getClassLoader(), new Class[] { Player.class },
                (proxy, method, args) -> method.getName().equals("getDuration") ? new Time(2.5)
                        : method.getName().equals("getControl") && PiPControl.class.getName().equals(args[0]) ? pip : null);
    }

    private static int run(ContextStore store, int id, Object... args)
    {
        // Looks the operation up in a fresh registry, runs it on the store and keeps only the
        // status code.
        return new MediaServiceRegistry().lookup(id).execute(store, args).getCode();
    }

    @Test
    public void streamOperationsReachThePlayerControlsOfTheVideoObject()
    {
        ContextStore store = new ContextStore();
        BluRayPlayer idle = new BluRayPlayer(null, null, null, null, null, new PollingTimer(), null, null, null, null);
        // The instance initializer sets the inherited player field, and getControls wraps that
        // player.
        BluRayPlayer playing = new BluRayPlayer(null, null, null, null, null, new PollingTimer(), null, null, null, null)
        {
            {
                player = playerWithPipOnly();
            }

            public PlayerControls getControls()
            {
                return new PlayerControls(player);
            }
        };
        store.add(new PlaybackController2(new ObjectState(), 7, idle, null, null));
        store.add(new PlaybackController2(new ObjectState(), 8, playing, null, null));

        // 15019 selects a PiP stream, 15014 reads the PiP subtitle mode
        assertEquals(-5, run(store, 15019, Integer.valueOf(9), Integer.valueOf(1)));
        // Object 7 exists but has no player, so it gets -5 just as the unknown object 9 does.
        assertEquals(-5, run(store, 15019, Integer.valueOf(7), Integer.valueOf(1)));
        assertEquals(0, run(store, 15019, Integer.valueOf(8), Integer.valueOf(1)));
        // The control's StreamNotAvailableException comes back as -15000.
        assertEquals(-15000, run(store, 15019, Integer.valueOf(8), Integer.valueOf(2)));
        assertEquals(-15001, run(store, 15014, Integer.valueOf(8)));
        // 15020 gives the duration in ms, 0 without a player
        assertEquals(0, run(store, 15020, Integer.valueOf(7)));
        // 2.5 s comes back as 2500 ms.
        assertEquals(2500, run(store, 15020, Integer.valueOf(8)));
        // Id 15022 has no operation, so lookup returns null.
        assertNull(new MediaServiceRegistry().lookup(15022));
    }
}
