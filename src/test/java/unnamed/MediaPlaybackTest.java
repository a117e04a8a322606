/*
 * Drives the playback classes with no real media. PLAYER is a proxy Player, and controller events
 * built around it are fed straight to listeners. The recorder Handler turns each posted node into
 * a string in the posted list. The tests wrap video object 7 in a PlayerCommandAdapter and build a
 * MediaPlayer, BluRayPlayer, PollingTimer or PlaybackController2 around it. They then check
 * posted, the player state, the queued tasks or the focused object. TimedEventRegistry is static,
 * so the timecode test clears it itself.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.Player;
import javax.media.RateChangeEvent;
import javax.media.StartEvent;
import javax.media.StopByRequestEvent;
import javax.media.Time;

import org.junit.Test;

/**
 * The player state machine fed with JMF controller events, a player event reaching a script
 * handler, the seek task's limits, timecode-table rows fired from the polled media time, an
 * assigned video started unless the screen says stopped, and a discarded video object's player
 * posting nothing more.
 */
public class MediaPlaybackTest
{
    /**
     * Every method of this proxy returns null; it serves as the source carried by the controller
     * events built below.
     */
    private static final Player PLAYER = (Player) Proxy.newProxyInstance(MediaPlaybackTest.class.getClassLoader(),
            new Class[] { Player.class }, (proxy, method, args) -> null);

    /**
     * JUnit 4 creates a new test instance per test method, so each test starts with an empty list.
     */
    private final List posted = new ArrayList();

    /** Records what a video object's player posts: "code=value", "flag=code" or the node class. */
    private final Handler recorder = node -> posted.add(node instanceof AudioModeEvent
            ? ((AudioModeEvent) node).getSourceGroup() + "=" + ((AudioModeEvent) node).getChannel()
            : node instanceof ResourceRef ? "flag=" + ((ResourceRef) node).getTarget().getCode()
            : node.getClass().getSimpleName());

    /**
     * Listeners run in the order given; tests pass the rate listener before the machine, so it
     * sees the state from before the event.
     */
    private static void feed(ControllerEvent event, ControllerListener... listeners)
    {
        for (ControllerListener listener : listeners)
        {
            listener.controllerUpdate(event);
        }
    }

    private static StartEvent start()
    {
        // A JMF start event from Prefetched (500) to Started (600), with zero media and time-base
        // times.
        return new StartEvent(PLAYER, 500, 600, 600, new Time(0L), new Time(0L));
    }

    @Test
    public void stateMachineFollowsStartRateAndStopAndReportsRates()
    {
        // With object 7 the recorded group is 1007, as the expected list below shows.
        PlayerCommandAdapter sink = new PlayerCommandAdapter(recorder, 7);
        ChangeTracker gate = new ChangeTracker();
        MediaPlayer machine = new MediaPlayer(sink, gate);
        // wired as BluRayPlayer.addPlayerListeners does: the rate listener sees the old state
        RateChangeListener rates = new RateChangeListener(sink, machine, gate);
        // A new machine starts in a stopped state.
        assertTrue(machine.getState().isStoppedState());

        feed(start(), rates, machine);
        assertTrue(machine.getState().isStarted());
        feed(new RateChangeEvent(PLAYER, 1.0f), rates, machine);
        assertTrue(machine.getState().isPlayingNormal());
        feed(new RateChangeEvent(PLAYER, 0.0f), rates, machine);
        assertTrue(machine.getState().isPaused());
        // Rate 2.0 counts both as playing-or-forward and as paused-or-scanning.
        feed(new RateChangeEvent(PLAYER, 2.0f), rates, machine);
        assertTrue(machine.getState().isPlayingOrForward());
        assertTrue(machine.getState().isPausedOrScanning());
        feed(new RateChangeEvent(PLAYER, -2.0f), rates, machine);
        assertTrue(machine.getState().isReversing());
        // A stop requested from Started (600) back to Prefetched (500).
        feed(new StopByRequestEvent(PLAYER, 600, 500, 500, new Time(0L)), rates, machine);
        assertTrue(machine.getState().isStoppedState());

        // the start reports 1000 once; rate 1.0 right after the start is not reported again
        assertEquals(java.util.Arrays.asList("1007=1000", "1007=0", "1007=2000", "1007=-2000", "1007=0"), posted);
    }

    @Test
    public void playerEventReachesTheScriptHandlerOfItsObject()
    {
        // A minimal object store: screen 1, a frame, and overlay 3, which is the focus target. It
        // is wired with a focus manager, operand stack, registry, natives and processor into an
        // EventDispatcher, so a node visiting it runs the registered reaction.
        ContextStore store = new ContextStore();
        StyleControl screen = new StyleControl(1, new ObjectProperties(), new Rectangle(), new EventHandlerTable(store), null, null, null);
        CachedOverlay target = new CachedOverlay(3, null, null);
        store.add(screen);
        store.add(new RectFrame(new Rectangle(), new EventHandlerTable(store), null));
        store.add(target);
        FocusManager focus = new FocusManager(recorder, store);
        OperandStack stack = new OperandStack(64);
        FunctionRegistry registry = new FunctionRegistry(null, null, store, null, null, null, null, null);
        NativeDispatcher natives = new NativeDispatcher(store, stack, focus, null);
        FunctionProcessor processor = new FunctionProcessor(null, null, store, registry, natives,
                new RegisterBank(store, focus, recorder, null, null), new PropertyMap());
        EventDispatcher dispatcher = new EventDispatcher(store, stack, processor, registry, natives, focus);
        // player events (104) of video object 7 run native method 13 (focus) of object 3
        screen.getContext().register(new EventDescriptor(7, 104), new FunctionDescriptor(3, 13));
        List nodes = new ArrayList();
        // Each posted node is recorded and then visits the dispatcher, so posting and reacting
        // happen in one step.
        Handler bus = node -> {
            nodes.add(node);
            node.accept(dispatcher);
        };

        // Without a RateChangeListener, only the machine's own start report is posted.
        MediaPlayer machine = new MediaPlayer(new PlayerCommandAdapter(bus, 7), new ChangeTracker());
        machine.controllerUpdate(start());

        // Exactly one node: the start event from source 7, group 1007, channel 1000.
        assertEquals(1, nodes.size());
        AudioModeEvent event = (AudioModeEvent) nodes.get(0);
        assertEquals(7, event.getSourceId());
        assertEquals(1007, event.getSourceGroup());
        assertEquals(1000, event.getChannel());
        // The focus change shows that native method 13 of object 3 ran.
        assertSame(target, focus.getFocused());
    }

    @Test
    public void seekOutsideTheLimitsPostsTheFlagAndAnEarlySeekWaitsForTheStart()
    {
        BluRayPlayer player = new BluRayPlayer(null, new PlayerCommandAdapter(recorder, 7), null, null, null,
                new PollingTimer(), null, null, null, null);
        // With limits 1000 to 5000, seeks to 500 and 6000 fall outside and each posts flag 1.
        player.setStartTime(1000);
        player.setEndTime(5000);

        new SeekIndexTask(player, 500).run();
        new SeekIndexTask(player, 6000).run();
        assertEquals(java.util.Arrays.asList("flag=1", "flag=1"), posted);

        // A seek inside the limits posts nothing more and only stores 2000 in the position store.
        new SeekIndexTask(player, 2000).run();
        assertEquals(2, posted.size());
        assertEquals(2000, BluRayPlayer.accessPositionStore(player).getPosition());
    }

    @Test
    public void aDiscardedVideoObjectsPlayerPostsNothingMore()
    {
        // Every scaler call returns null.
        VideoScaler2 scaler = (VideoScaler2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { VideoScaler2.class }, (proxy, method, args) -> null);
        BluRayPlayer player = new BluRayPlayer(null, new PlayerCommandAdapter(recorder, 7), null, null, null,
                new PollingTimer(), scaler, null, new ThreadPool(1, 1, 1L), null);
        // After reset, the player's media context is driven directly, as a start task still
        // running for object 7 would drive it.
        new PlaybackController2(new ObjectState(), 7, player, null, null).reset();
        // what a start task still running for the object would post: started, then an event
        BluRayPlayer.accessMediaContext(player).dispatch();
        BluRayPlayer.accessMediaContext(player).send(1021, 0);
        assertEquals(0, posted.size());
    }

    @Test
    public void timecodeRowFiresWhilePlaybackIsInsideItsTimecodes()
    {
        // now holds the time the proxied source returns from getDuration. The source also reports
        // rate 29.97, never paused, a null getCurrent, and 0 for any other method.
        final int[] now = new int[1];
        PlayerState source = (PlayerState) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { PlayerState.class },
                (proxy, method, args) -> method.getName().equals("getDuration") ? new Integer(now[0])
                : method.getName().equals("getRate") ? new Float(29.97f)
                : method.getName().equals("isPaused") ? Boolean.FALSE
                : method.getName().equals("getCurrent") ? null : new Integer(0));
        PollingTimer poller = new PollingTimer();
        poller.setSource(source);
        poller.addListener(new TimecodeObserver(new PlayerCommandAdapter(recorder, 7)));
        // a row whose start does not parse never fires and keeps no later row from firing
        TimedEvent broken = new TimedEvent();
        broken.configure("1:00", "00:00:02:00", 1000, 2);
        TimedEvent early = new TimedEvent();
        // Row 0 spans one to two seconds. Of the polls at 500, 1500, 1900 and 2500 ms, the first
        // falls before it, the middle two inside it and the last after it.
        early.configure("00:00:01:00", "00:00:02:00", 1000, 0);
        TimedEvent late = new TimedEvent();
        // This row starts at one minute, after the last poll, so it posts nothing.
        late.configure("00:01:00:00", "00:01:30:00", 1000, 1);
        // The registry is static, so the rows are cleared in finally to keep them from leaking
        // into other tests.
        TimedEventRegistry.add(broken);
        TimedEventRegistry.add(early);
        TimedEventRegistry.add(late);
        try
        {
            // media times in ms, polled as PollingTimer does
            for (int ms : new int[] { 500, 1500, 1900, 2500 })
            {
                now[0] = ms;
                poller.poll();
            }
        }
        finally
        {
            TimedEventRegistry.clearAll();
        }
        // Row 0 posts 1024 once even though two polls fall inside it, and 1025 once after it ends,
        // each with value 0.
        assertEquals(java.util.Arrays.asList("1024=0", "1025=0"), posted);
    }

    @Test
    public void assignedVideoStartsUnlessTheScreenSaysStopped()
    {
        // The same seek runs once with the screen's stopped flag off and once with it on.
        for (boolean stopped : new boolean[] { false, true })
        {
            List queued = new ArrayList();
            // Records the class name of each task instead of running it, so the test sees what
            // onSeek schedules.
            ThreadPool queue = new ThreadPool(1, 1, 1L)
            {
                public void execute(Runnable task)
                {
                    queued.add(task.getClass().getSimpleName());
                }
            };
            BluRayPlayer player = new BluRayPlayer(null, new PlayerCommandAdapter(recorder, 7), null, null, null,
                    new PollingTimer(), null, null, queue, null);
            ObjectState state = new ObjectState();
            state.stopped = stopped;
            new PlaybackController2(state, 7, player, null, null)
                    .onSeek(new StyleEntry(EmptyResource.INSTANCE, 0, 24f, ""), 3085);
            assertEquals(stopped ? java.util.Arrays.asList("ContentUpdateTask")
                    : java.util.Arrays.asList("ContentUpdateTask", "PlaybackStartTask"), queued);
        }
    }
}
