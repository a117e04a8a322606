/*
 * Checks that MessageQueue keeps items posted before an engine exists and that, once a
 * PlaybackEngine is attached, each dispatchNext runs one item in posting order. The items are node
 * events, executable tasks, screen requests and added tasks. Every stub appends to the shared seen
 * list, so its contents give the dispatch order. A throwing task does not block later items, and
 * nothing dispatches after close. A second case expects a dirty HaviPlane to reach its canvas only
 * through a dispatch on the bus.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.havi.ui.HGraphicsDevice;
import org.junit.Test;

public class PlaybackEngineTest
{
    /**
     * Shared by every stub below; an entry appears only when the engine runs that item, not when
     * it is posted.
     */
    private final List seen = new ArrayList();

    /**
     * Node whose accept only records its name, so a dispatched event shows up in seen.
     */
    private AbstractNode event(final String name)
    {
        return new AbstractNode()
        {
            public void accept(EventDispatcher dispatcher)
            {
                seen.add(name);
            }
        };
    }

    /**
     * The task named fails records its name and then throws, so the expected order shows that the
     * queue still goes on to the next item.
     */
    private SourceEvent task(final String name)
    {
        return new SourceEvent(new AbstractExecutable(null, 0)
        {
            public void execute()
            {
                seen.add(name);
                // Recording comes before the throw, so the failing run still appears in seen.
                if ("fails".equals(name))
                    throw new IllegalStateException(name);
            }
        });
    }

    /** Records the screens it is asked to show. */
    private final InputRouter router = new InputRouter(null, null, null, null, null, null, null, null, null)
    {
        // The prefix tells screen requests apart from events: FileTag(7) is recorded as screen 7.
        public void loadScreen(FileTag tag)
        {
            seen.add("screen " + tag.getValue());
        }
    };

    @Test
    public void postedEventsTasksAndScreenRequestsRunInOrderOnceTheEngineIsAttached() throws Exception
    {
        MessageQueue bus = new MessageQueue();
        PlaybackEngine engine = new PlaybackEngine(null, null, null, bus, router,
            new StillRenderer(null, null, null, null, null), null, null, null, null, null, 0, null);
        // All four items go in through four different posting methods before attach, so the queue
        // must hold them until an engine is present.
        bus.handle(event("key"));
        bus.enqueue(task("fails"));
        bus.push(new RequestMessage(new FileTag(7)));
        bus.added(task("loaded"));
        bus.attach(engine);

        // Each of four calls must return true, running one item per call.
        for (int i = 0; i < 4; i++)
            assertTrue(bus.dispatchNext());
        assertEquals("[key, fails, screen 7, loaded]", seen.toString());

        // Posting after close is expected to be dropped: dispatchNext returns false and seen keeps
        // its four entries.
        bus.handle(event("late"));
        bus.close();
        assertFalse(bus.dispatchNext());
        assertEquals(4, seen.size());
    }

    /**
     * The splash's stop, on the start-up thread, marks the plane dirty: the engine paints it again
     * on the bus, so it never paints (and clears the dirty state) beside a running handler.
     */
    @Test
    public void aPlaneMarkedDirtyIsRepaintedOnTheBus() throws Exception
    {
        MessageQueue bus = new MessageQueue();
        HaviPlane plane = new HaviPlane(bus, bus, new HGraphicsDevice() { });
        BackBufferRenderer canvas = new BackBufferRenderer(null, false);
        plane.setCanvas(canvas);

        // Marking the plane must leave the canvas untouched for now; the repaint waits on the bus.
        plane.setDirty();
        assertFalse(canvas.isDirty());
        bus.attach(new PlaybackEngine(null, null, null, bus, router,
            new StillRenderer(null, null, null, null, null), null, null, null, null, null, 0, null));
        // The single dispatch after attaching runs the queued repaint, which leaves the canvas
        // dirty.
        assertTrue(bus.dispatchNext());
        assertTrue(canvas.isDirty());
    }
}
