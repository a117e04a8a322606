/*
 * Tests EventDispatcher with a ContextStore, FocusManager, FunctionProcessor and NativeDispatcher
 * built together in setUp, and a bus that only collects posted nodes. The store holds a screen
 * whose controller holds one bytecode function, a global object, overlay 2 marked focusable and
 * plain overlay 3. Each test registers handlers on the screen's or global object's context,
 * dispatches a RangeEvent or a timer tick, then checks visibility or the focused object.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;

/**
 * Key events reach screen handlers, fall back to the global object, and respect the focus rule;
 * timer ticks reach their handlers through the event bus.
 */
public class EventDispatcherTest
{
    /**
     * Every node posted to the bus ends up here; only the timer test reads it.
     */
    private final List events = new ArrayList();

    private ContextStore store;

    private FocusManager focus;

    private EventDispatcher dispatcher;

    private StyleControl screen;

    private RectFrame global;

    private CachedOverlay focusable;

    private CachedOverlay plain;

    @Before
    public void setUp()
    {
        store = new ContextStore();
        screen = new StyleControl(1, new ObjectProperties(), new Rectangle(), new EventHandlerTable(store), null, null, null);
        global = new RectFrame(new Rectangle(), new EventHandlerTable(store), null);
        focusable = new CachedOverlay(2, null, null);
        // Only object 2 is marked focusable; the pressed-key test relies on object 3 not being so.
        focusable.setFocused(true);
        plain = new CachedOverlay(3, null, null);
        store.add(screen);
        store.add(global);
        store.add(focusable);
        store.add(plain);
        // The bus stores nodes instead of dispatching them, so posted work waits until a test
        // passes it to the dispatcher.
        Handler bus = events::add;
        focus = new FocusManager(bus, store);
        OperandStack stack = new OperandStack(64);
        FunctionRegistry registry = new FunctionRegistry(null, null, store, null, null, null, null, null);
        NativeDispatcher natives = new NativeDispatcher(store, stack, focus, null);
        FunctionProcessor processor = new FunctionProcessor(null, null, store, registry, natives, new RegisterBank(store, focus, bus, null, null), new PropertyMap());
        dispatcher = new EventDispatcher(store, stack, processor, registry, natives, focus);
        // Screen function 1 (0x4001): property 1 (visible) of the focused object (handler argument
        // 4 = local 1) = 1.
        screen.setController(new ByteTable(new byte[] { 0, 0, 0, 4, 0, 0, 0, 1, 1, 32, 1, 50, 1, 63 }, 1));
    }

    @Test
    public void enterRunsTheObjectHandlerAndOtherKeysFallBackToTheGlobalObject()
    {
        // Key 31 on object 2 runs screen function 0x4001, which makes the focused object visible.
        screen.getContext().register(new EventDescriptor(2, 31), new FunctionDescriptor(0, 0x4001));
        // global Up handler: native method 13 (focus) of object 3
        global.getContext().register(new EventDescriptor(32769, 27), new FunctionDescriptor(3, 13));
        focus.focusById(2);

        // With object 2 focused, pressing 31 makes it visible while object 3 stays hidden.
        dispatcher.dispatchKey(new RangeEvent(31, 0, true), false);
        assertTrue(focusable.isVisible());
        assertFalse(plain.isVisible());

        // Object 2 has no handler for key 27, so the global object's handler, registered under
        // 32769, runs and focuses object 3.
        dispatcher.dispatchKey(new RangeEvent(27, 0, true), false);
        assertSame(plain, focus.getFocused());
    }

    @Test
    public void digitKeyFallsBackToTheAnyDigitHandlerOfItsObject()
    {
        // Key 22 has no handler of its own; the handler under 16, the any-digit key named in the
        // test, runs instead and focuses object 3.
        screen.getContext().register(new EventDescriptor(2, 16), new FunctionDescriptor(3, 13));
        focus.focusById(2);

        dispatcher.dispatchKey(new RangeEvent(22, 0, true), false);
        assertSame(plain, focus.getFocused());
    }

    @Test
    public void pressedKeySkipsBytecodeHandlerOfAnUnfocusableObject()
    {
        screen.getContext().register(new EventDescriptor(3, 31), new FunctionDescriptor(0, 0x4001));
        focus.focusById(3);

        // The pressed key skips the bytecode handler because object 3 is not focusable; the
        // release in the next call runs it.
        dispatcher.dispatchKey(new RangeEvent(31, 0, true), false);
        assertFalse(plain.isVisible());

        dispatcher.dispatchKey(new RangeEvent(31, 0, false), false);
        assertTrue(plain.isVisible());
    }

    @Test
    public void timerTickIsPostedToTheBusAndRunsItsHandlerWhenDispatched()
    {
        final TimerTask[] pending = new TimerTask[1];
        // The Timer subclass captures each task instead of scheduling it, so the test runs ticks
        // by hand and sees each new schedule.
        Timer timer = new Timer(true)
        {
            public void schedule(TimerTask task, long delay)
            {
                pending[0] = task;
            }
        };
        SessionState config = new SessionState();
        config.type = 100;
        // Timer 7 posts its ticks through events::add.
        IntervalTimer ticker = new IntervalTimer(config, store, 7, dispatcher, events::add, timer, null);
        store.add(ticker);
        // tick handler of timer 7: native method 13 (focus) of object 3
        screen.getContext().register(new EventDescriptor(7, 8), new FunctionDescriptor(3, 13));
        ticker.start();

        // the Timer thread only posts; the tick waits for the engine
        TimerTask first = pending[0];
        // Running the task only posts: focus is unchanged and one node waits in events.
        first.run();
        assertNull(focus.getFocused());
        assertEquals(1, events.size());

        ((AbstractNode) events.get(0)).accept(dispatcher);
        // Dispatching the node runs the handler under EventDescriptor(7, 8), focusing object 3,
        // and the tick has scheduled a new task, so the timer repeats.
        assertSame(plain, focus.getFocused());
        assertNotSame(first, pending[0]);
    }
}
