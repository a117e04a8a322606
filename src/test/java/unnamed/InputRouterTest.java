package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The first screen loaded from the disc by its URL: resource 3 of ResDirParserTest holds the
 * screen of ObjectTreeBuilderTest (default focus changed to the screen itself); resource 4 a broken
 * screen, then resource 3 a global QCO.
 */
public class InputRouterTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsTheFirstScreenRefusesABrokenOneAndShowsTheGlobalBesideIt() throws Exception
    {
        byte[] qco = ObjectTreeBuilderTest.screen();
        // The byte at offset 22 is zeroed; focus then lands on the screen itself, as the
        // assertSame below checks.
        qco[22] = 0;
        MessageQueue bus = new MessageQueue();
        ResourceManager manager = ResourceManagerTest.manager(tmp.getRoot(), qco, bus);
        ContextStore store = new ContextStore();
        FocusManager focus = new FocusManager(bus, store);
        PropertyMap variables = new PropertyMap();
        InputRouter router = new InputRouter(store, ObjectTreeBuilderTest.builder(store), manager, focus, null,
                new BackBufferRenderer(null, false), new ScaledRenderer(),
                variables, new EventBuffer(null, null, variables));

        router.loadFirstScreen("file:///JAR/FS.QCO");

        StyleControl screen = store.getRoot();
        // (3 << 16) | 1 is 0x30001, or 196609.
        assertEquals((3 << 16) | 1, screen.count());
        assertTrue(screen.isVisible());
        assertSame(screen, focus.getFocused());
        // Loading the screen leaves 42 in variable 0x4000.
        assertEquals(42, variables.getInt(0x4000));
        // The screen's held resource bindings reach the engine as a RunTask.
        final java.util.List flushed = new java.util.ArrayList();
        // The engine subclass records each RunTask target before handling it normally.
        bus.attach(new PlaybackEngine(null, null, null, bus, router, new StillRenderer(null, null, null, null, null),
                null, null, null, null, null, 0, null)
        {
            public void handle(RunTask task)
            {
                flushed.add(task.getTarget());
                super.handle(task);
            }
        });
        // Draining the bus runs every queued task now, so the recorded list is complete.
        while (!bus.isEmpty())
        {
            bus.dispatchNext();
        }
        assertEquals(java.util.Collections.singletonList(screen), flushed);
        try
        {
            // Resource 9 is not in the directory, so the load throws instead of being refused
            // quietly.
            router.loadScreen(new FileTag(9));
            fail("unknown screen loaded");
        }
        catch (IllegalArgumentException expected)
        {
        }

        // A screen naming a resource the directory lacks (palette 99) is refused too; the former
        // screen is shown again.
        qco[24] = 99;
        // The broken bytes are written before loadScreen(4) reads them.
        FileOutputStream out = new FileOutputStream(new File(tmp.getRoot(), "SECOND.QCO"));
        out.write(qco);
        out.close();
        // This refusal does not throw; the root, its visibility and focus stay as before.
        router.loadScreen(new FileTag(4));
        screen = store.getRoot();
        assertEquals((3 << 16) | 1, screen.count());
        assertTrue(screen.isVisible());
        assertSame(screen, focus.getFocused());

        // A global QCO loads beside the screen, which keeps its focus and resource usages.
        ResourceUsage palette = manager.getOrCreateObject(screen, 258);
        out = new FileOutputStream(new File(tmp.getRoot(), "GLOBAL.QCO"));
        out.write(ObjectTreeBuilderTest.global());
        out.close();
        // 0 is returned here, and resource 3 now names GLOBAL.QCO.
        assertEquals(0, manager.refreshResource(new FileTag(3), "file:///JAR/GLOBAL.QCO"));
        router.loadScreen(new FileTag(3));
        assertTrue(store.getGlobalObject().isVisible());
        assertSame(screen, store.getRoot());
        assertSame(screen, focus.getFocused());
        // Same instance as taken before the global load, so the usages were not rebuilt.
        assertSame(palette, manager.getOrCreateObject(screen, 258));

        java.awt.Canvas plane = new java.awt.Canvas();
        // Keys attached to the plane here must be detached again by release.
        router.setKeys(new com.taldenia.client.bluray.RemoteKeyRepeater(plane));
        router.release();
        assertNull(store.getRoot());
        assertEquals("key input detached from the plane", 0, plane.getKeyListeners().length);
    }
}
