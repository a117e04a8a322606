/*
 * Tests the path from AWT key events to script events. RemoteColorKeys turns key presses into
 * RangeEvents handed to a Handler, here Events, which keeps them in order; keys without a mapping
 * produce nothing. RemoteKeyRepeater forwards presses to its listeners and, under the system
 * properties the second test sets, repeats a held key through its timer. The test swaps that timer
 * by reflection for ManualTimer, so it can run the repeat task by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;

import com.taldenia.client.bluray.RemoteColorKeys;
import com.taldenia.client.bluray.RemoteKeyRepeater;

/**
 * Remote keys reach the script as (key event id, script key code) pairs; held arrow and Enter keys
 * are repeated by the repeater's timer when the player does not repeat them.
 */
public class GraphicsRemoteKeysTest {

    /**
     * Collects every handled node in arrival order. get casts to RangeEvent, so it only suits
     * tests in which every event is of that type.
     */
    static class Events implements Handler {
        final List events = new ArrayList();

        public void handle(AbstractNode node) {
            events.add(node);
        }

        RangeEvent get(int i) {
            return (RangeEvent) events.get(i);
        }
    }

    /** A timer that only records what is scheduled; the test runs the task itself. */
    static class ManualTimer extends Timer {
        TimerTask task;
        long delay;
        long period;

        /**
         * Records only the last task and its timings and never runs it. Only this overload is
         * replaced, so a call to any other schedule overload would reach the real Timer.
         */
        public void schedule(TimerTask task, long delay, long period) {
            this.task = task;
            this.delay = delay;
            this.period = period;
        }
    }

    private static KeyEvent key(Canvas source, int id, int code) {
        // Builds an event with time 0, no modifiers and no key character; only the id and the key
        // code vary.
        return new KeyEvent(source, id, 0L, 0, code, KeyEvent.CHAR_UNDEFINED);
    }

    @Test
    public void remoteKeysBecomeScriptKeyCodes() {
        Events bus = new Events();
        RemoteColorKeys keys = new RemoteColorKeys(bus, null, 32);
        Canvas source = new Canvas();
        keys.dispatchKey(key(source, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER), false);
        keys.dispatchKey(key(source, KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT), false);
        keys.dispatchKey(key(source, KeyEvent.KEY_PRESSED, 461), false);
        keys.dispatchKey(key(source, KeyEvent.KEY_PRESSED, KeyEvent.VK_F12), false);

        // Four presses give three events. F12 is the one dropped and the others keep their order,
        // so index 2 belongs to the third press.
        assertEquals("unmapped keys are dropped", 3, bus.events.size());
        assertEquals(31, bus.get(0).getStart());
        assertEquals(13, bus.get(0).getEnd());
        assertEquals(29, bus.get(1).getStart());
        assertEquals(8, bus.get(1).getEnd());
        assertEquals("popup menu", 5006, bus.get(2).getEnd());
    }

    @Test
    public void heldKeyRepeatsAfterTheInitialDelayAtTheRepeatInterval() throws Exception {
        // These properties are process-wide and stay set after the test. Under this combination
        // the press is expected to start the repeater's own repetition.
        System.setProperty("bluray.rccapability.release", "YES");
        System.setProperty("bluray.rccapability.holdandrelease", "\"yes\"");
        System.setProperty("bluray.rccapability.repeatonhold", "NO");
        Canvas source = new Canvas();
        RemoteKeyRepeater repeater = new RemoteKeyRepeater(source);
        ManualTimer clock = new ManualTimer();
        Field timer = RemoteKeyRepeater.class.getDeclaredField("timer");
        timer.setAccessible(true);
        // Replaces the private timer field before any key is pressed, so the repeat task is
        // scheduled on the ManualTimer.
        timer.set(repeater, clock);
        Events bus = new Events();
        repeater.addListener(new RemoteColorKeys(bus, null, 32));
        repeater.setIgnoringKeys(false);

        repeater.keyReleased(key(source, KeyEvent.KEY_RELEASED, KeyEvent.VK_UP));
        // The press is dispatched at once as one event. It also schedules the repeat with a 1300
        // ms initial delay and a 333 ms period.
        repeater.keyPressed(key(source, KeyEvent.KEY_PRESSED, KeyEvent.VK_UP));
        assertEquals(1, bus.events.size());
        assertEquals(1300L, clock.delay);
        assertEquals(333L, clock.period);

        // Each manual run stands for one timer firing and sends UP again, giving three events in
        // all.
        clock.task.run();
        clock.task.run();
        assertEquals(3, bus.events.size());
        assertEquals(27, bus.get(2).getStart());

        repeater.keyPressed(key(source, KeyEvent.KEY_PRESSED, KeyEvent.VK_DOWN));
        assertEquals("another key while one repeats is dropped", 3, bus.events.size());

        // Releasing UP ends its repetition, so the next DOWN is dispatched.
        repeater.keyReleased(key(source, KeyEvent.KEY_RELEASED, KeyEvent.VK_UP));
        repeater.keyPressed(key(source, KeyEvent.KEY_PRESSED, KeyEvent.VK_DOWN));
        assertEquals("after the release the next key is taken", 4, bus.events.size());
        assertEquals(28, bus.get(3).getStart());
    }
}
