/*
 * Tests the ANIMATION module: AnimationLookup maps operation numbers to Tweens that move, fade,
 * scale, resize or step objects held in the shared ContextStore, and to operations that run or
 * wait on the queued tweens. Each test adds objects, starts a tween with integer arguments, then
 * calls update with an elapsed time in milliseconds and checks the interpolated property. The last
 * test group drives the queue through operation 15770 on the calling thread and 15771 on a thread
 * of its own.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import org.junit.Test;

/** ANIMATION module: tweens queued by AnimationLookup, stepped with a given time or by the loop. */
public class AnimationTest
{
    /**
     * A proxy answering true to every method, so objects built with it pass any key check.
     */
    static final KeyPredicate ANY = (KeyPredicate) Proxy.newProxyInstance(KeyPredicate.class.getClassLoader(),
        new Class[] { KeyPredicate.class }, (proxy, method, args) -> Boolean.TRUE);

    final ContextStore store = new ContextStore();
    /**
     * The renderer is built with null collaborators; the tests only read the object fields the
     * tweens change.
     */
    final AnimationLookup lookup = new AnimationLookup(new StillRenderer(null, null, null, null, null), null,
        new MessageQueue());

    SelectionComponent object(int id, int x, int y)
    {
        SelectionComponent object = new SelectionComponent(id, ANY);
        object.setX(x);
        object.setY(y);
        store.add(object);
        return object;
    }

    /**
     * Each start must return code 0; starting also queues the tween in the lookup, which the loop
     * operations use.
     */
    Tween start(int opId, Object... args)
    {
        Tween tween = (Tween) lookup.lookup(opId);
        assertEquals(0, tween.execute(store, args).getCode());
        return tween;
    }

    static Object[] ints(int... values)
    {
        Object[] args = new Object[values.length];
        for (int i = 0; i < values.length; i++)
        {
            // Operations take Object arguments, so each int is boxed.
            args[i] = new Integer(values[i]);
        }
        return args;
    }

    @Test
    public void moveFromOffsetAndToPosition()
    {
        SelectionComponent a = object(1, 100, 50);
        // Object 1 sits at 100,50 and moves in from offset 0,0 over 1000 ms: at 250 ms x is 100/4
        // = 25 and y is 50/4 = 12, truncated.
        Tween in = start(15700, ints(1, 0, 0, 1000, 1));
        in.update(250);
        assertEquals(25, a.getX());
        assertEquals(12, a.getY());
        // An update at the full duration lands exactly on the object's position and marks the
        // tween finished.
        in.update(1000);
        assertEquals(100, a.getX());
        assertEquals(50, a.getY());
        assertTrue(in.isFinished());

        SelectionComponent b = object(2, 0, 0);
        // 15701 moves from the current 0,0 to 200,100; at 500 of 1000 ms that is 100,50.
        Tween out = start(15701, ints(2, 200, 100, 1000, 1));
        out.update(500);
        assertEquals(100, b.getX());
        assertEquals(50, b.getY());

        SelectionComponent c = object(3, 40, 7);
        // With a single coordinate only x moves: halfway between 0 and 40 is 20, and y stays 7.
        Tween slide = start(15702, ints(3, 0, 1000, 1));
        slide.update(500);
        assertEquals(20, c.getX());
        assertEquals(7, c.getY());
    }

    @Test
    public void fadeOutFadeInAndBetweenLevels()
    {
        SelectionComponent a = object(1, 0, 0);
        // Fade-out raises the alpha level from 0 toward 255: at 500 ms 255/2 = 127; at the end the
        // object is hidden.
        Tween out = start(15720, ints(1, 1000, 0));
        assertTrue(a.isVisible());
        out.update(500);
        assertEquals(127, a.getAlphaLevel());
        out.update(1000);
        assertEquals(255, a.getAlphaLevel());
        assertFalse(a.isVisible());
        assertTrue(out.isFinished());

        SelectionComponent b = object(2, 0, 0);
        // Fade-in sets the alpha level to 255 at start and lowers it, giving 127 at halfway.
        Tween in = start(15721, ints(2, 1000, 0));
        assertEquals(255, b.getAlphaLevel());
        in.update(500);
        assertEquals(127, b.getAlphaLevel());

        SelectionComponent c = object(3, 0, 0);
        // From level 200 to 100 over 1000 ms: at 250 ms 200 - 100/4 = 175.
        Tween range = start(15724, ints(3, 200, 100, 1000, 0));
        assertEquals(200, c.getAlphaLevel());
        range.update(250);
        assertEquals(175, c.getAlphaLevel());
        range.update(1000);
        assertEquals(100, c.getAlphaLevel());
    }

    @Test
    public void scaleAndResize()
    {
        SelectionComponent a = object(1, 0, 0);
        // Scale from 50% to 150% sets 50% at once; at 250 ms 50 + 100/4 = 75, for width and height
        // alike.
        Tween scale = start(15730, ints(1, 50, 150, 1000, 1));
        assertEquals(50, a.getWidthPercent());
        scale.update(250);
        assertEquals(75, a.getWidthPercent());
        assertEquals(75, a.getHeightPercent());
        scale.update(1000);
        assertEquals(150, a.getHeightPercent());

        // 15731 scales from the current 150% to 50%; at halfway that is 100.
        Tween toEnd = start(15731, ints(1, 50, 1000, 1));
        toEnd.update(500);
        assertEquals(100, a.getWidthPercent());

        Tween anchored = start(15732, ints(1, 100, 200, 1000, 0, 1));
        anchored.update(1000);
        assertEquals(200, a.getWidthPercent());
        assertTrue(anchored.isFinished());

        SelectionComponent b = object(2, 0, 0);
        b.setBounds(10, 20, 100, 40);
        // Bounds 100x40 grow toward 200x80 with the origin kept: at 500 ms the size is 150x60.
        Tween resize = start(15741, ints(2, 200, 80, 1000, 0));
        resize.update(500);
        assertEquals(new java.awt.Rectangle(10, 20, 150, 60), b.getRawBounds());
        // An object with no clip starts where it stands, not at the screen's corner.
        SelectionComponent c = object(3, 30, 40);
        // With no bounds set, c starts at its own 30,40 with size 0, so halfway to 200x80 gives
        // 100x40.
        start(15741, ints(3, 200, 80, 1000, 0)).update(500);
        assertEquals(new java.awt.Rectangle(30, 40, 100, 40), c.getRawBounds());
    }

    @Test
    public void missingObjectEmptyQueueAndReplacedAnimation() throws Exception
    {
        // Object 9 is not in the store, so fade, 15723 and scale all return -1100.
        assertEquals(-1100, ((Operation) lookup.lookup(15720)).execute(store, ints(9, 100, 0)).getCode());
        assertEquals(-1100, ((Operation) lookup.lookup(15723)).execute(store, ints(9, 100, 0)).getCode());
        assertEquals(-1100, ((Operation) lookup.lookup(15730)).execute(store, ints(9, 1, 2, 100, 1)).getCode());
        // an object that is not visual is not scalable either
        store.add(new ItemList(8, ANY));
        // Object 8 exists but is an ItemList, not a visual object, and scaling it also returns
        // -1100.
        assertEquals(-1100, ((Operation) lookup.lookup(15730)).execute(store, ints(8, 1, 2, 100, 1)).getCode());

        // The failed tweens are still queued; they end alone while the others run to the end.
        // The later move of object 1 replaces the earlier one, which would run 10 s to x 500.
        SelectionComponent a = object(1, 0, 0);
        // This 10 s move of object 1 is replaced by the 20 ms move started next, so the loop need
        // not wait 10 s.
        start(15701, ints(1, 500, 0, 10000, 1));
        start(15700, ints(1, 300, 0, 20, 1));
        SelectionComponent b = object(2, 0, 0);
        start(15720, ints(2, 20, 0));
        Operation loop = lookup.lookup(15770);
        // One loop call runs until every queued tween has ended: the replacing move brings x from
        // offset 300 back to the object's 0, and b is fully faded to 255.
        assertEquals(0, loop.execute(store, ints(0)).getCode());
        assertEquals(0, a.getX());
        assertEquals(255, b.getAlphaLevel());

        // With the queue empty, the loop returns -1101.
        assertEquals(-1101, loop.execute(store, ints(0)).getCode());

        SelectionComponent c = object(3, 0, 0);
        start(15720, ints(3, 20, 0));
        AnimationLoop thread = (AnimationLoop) lookup.lookup(15771);
        // 15771 runs the loop on its own thread; joining that thread makes the alpha check wait
        // for the fade to end.
        assertEquals(0, thread.execute(store, ints(0)).getCode());
        AnimationLoop.getThread(thread).join();
        assertEquals(255, c.getAlphaLevel());
    }

    @Test
    public void stateTableSteppedForwardThenBackward()
    {
        // Four items, values 0 to 3; the tweens below address the table as object 4.
        PixelSource table = new PixelSource(0, new EventBuffer(null, null, null), 4, ANY);
        ExtendedTableRow row = new ExtendedTableRow(21, (short) 1, (short) 1);
        for (int i = 0; i < 4; i++)
        {
            row.add(new Integer(i));
        }
        table.loadItems(new Payload(java.util.Collections.singletonList(row), null));
        store.add(table);

        // Stepping forward over 1000 ms gives index 2 at halfway and the last index, 3, at the
        // end.
        Tween forward = start(15750, ints(4, 1000));
        forward.update(500);
        assertEquals(2, table.getIndex());
        forward.update(1000);
        assertEquals(3, table.getIndex());
        assertTrue(forward.isFinished());

        // Stepping backward from 3 passes 2 at halfway and stops at index 1, not 0.
        Tween backward = start(15751, ints(4, 1000));
        backward.update(500);
        assertEquals(2, table.getIndex());
        backward.update(1000);
        assertEquals(1, table.getIndex());
    }

    @Test
    public void stateTableSeekAndSleep()
    {
        assertEquals(-1100, ((Operation) lookup.lookup(15750)).execute(store, ints(9, 100)).getCode());
        assertEquals(-1100, ((Operation) lookup.lookup(15751)).execute(store, ints(9, 100)).getCode());
        long before = System.currentTimeMillis();
        // 15775 sleeps for its argument in milliseconds; checking for at least 25 rather than 30
        // leaves room for a coarse clock.
        assertEquals(0, lookup.lookup(15775).execute(store, ints(30)).getCode());
        assertTrue(System.currentTimeMillis() - before >= 25);
    }
}
