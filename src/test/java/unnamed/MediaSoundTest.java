/*
 * Checks menu sound clips through recording proxies: every call on a proxy, like every command the
 * track sink receives, is appended to the shared log in call order. Each test then compares the
 * log with the exact sequence it expects. The first test feeds start and end events to a
 * PlayerEventListener. The second attaches a player to a SoundClip and runs a StillRenderer
 * through stop, flush and start.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.media.EndOfMediaEvent;
import javax.media.GainControl;
import javax.media.Player;
import javax.media.StartEvent;
import javax.media.Time;

import org.junit.Test;

/**
 * Menu sound clips: start and end of a clip reach the event bus as a strict pair, and the still
 * renderer's flush halts and resumes every attached sound player.
 */
public class MediaSoundTest
{
    /**
     * Holds a method name, or the name plus a space and its first argument when the call has
     * arguments, for each proxy call, and command class names in the first test.
     */
    private final List log = new ArrayList();

    private Object proxy(Class type, Object gain)
    {
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { type }, (p, method, args) -> {
            String name = method.getName();
            // Equality is answered by identity and left out of the log, so comparisons made by the
            // code under test do not disturb the expected sequences.
            if (name.equals("equals"))
            {
                return Boolean.valueOf(p == args[0]);
            }
            // For example, setLevel(1.0f) is logged as "setLevel 1.0".
            log.add(args == null ? name : name + " " + args[0]);
            if (name.equals("getGainControl"))
            {
                return gain;
            }
            if (name.equals("getState"))
            {
                // 600 is the JMF Controller.Started state, so every proxy player reports itself as
                // started.
                return Integer.valueOf(600);
            }
            // Float methods answer 0, boolean methods answer true, and every other method answers
            // null.
            return method.getReturnType() == float.class ? Float.valueOf(0f)
                : method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        });
    }

    @Test
    public void clipStartAndEndReachTheBusOnceEach()
    {
        // The command sink logs the simple class name of each node it receives, so the log shows
        // which commands the clip sends.
        SoundClip clip = new SoundClip(new VolumeController(), new TrackCommands(node -> log.add(node.getClass().getSimpleName()), 5));
        PlayerEventListener events = new PlayerEventListener(clip, null);
        Player source = (Player) proxy(Player.class, null);
        // Clears anything logged while building the listener and the source, so only event-driven
        // entries are compared.
        log.clear();

        // An end that comes before any start must add nothing to the log.
        events.controllerUpdate(new EndOfMediaEvent(source, 600, 500, 500, new Time(0L)));
        events.controllerUpdate(new StartEvent(source, 500, 600, 600, new Time(0L), new Time(0L)));
        // A repeated start while the clip already plays must not send a second IntValueOp.
        events.controllerUpdate(new StartEvent(source, 500, 600, 600, new Time(0L), new Time(0L)));
        events.controllerUpdate(new EndOfMediaEvent(source, 600, 500, 500, new Time(0L)));

        // Exactly one command per transition: IntValueOp for the first start and StopMessage for
        // the matching end.
        assertEquals(Arrays.asList("IntValueOp", "StopMessage"), log);
        assertFalse(clip.isPlaying());
    }

    @Test
    public void stillRendererFlushHaltsAndResumesAttachedSounds()
    {
        VolumeController volume = new VolumeController();
        StillRenderer renderer = new StillRenderer(volume, null, (Surface2) proxy(Surface2.class, null), null, null);
        // The player's getGainControl returns a second recording proxy, so the gain calls land in
        // the same log.
        Player player = (Player) proxy(Player.class, proxy(GainControl.class, null));
        new SoundClip(volume, null).onRealized(player);
        renderer.markDraw();
        renderer.stop();
        renderer.flush();
        renderer.start();
        renderer.flush();

        // Gain setup and prefetch come before any renderer activity, then a state check and stop,
        // a paint, a start, and a final paint.
        assertEquals(Arrays.asList("getGainControl", "setLevel 1.0", "setMute false", "prefetch", "getState", "stop",
                "paint", "start", "paint"), log);
    }
}
