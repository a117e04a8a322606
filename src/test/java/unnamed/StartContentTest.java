/*
 * Exercises the real start content on the classpath. The first test parses RESDIR.QCD into a
 * ResourceTable and checks that the first screen resolves to id 1 and that every id from 1 to the
 * count maps to an existing resource. The second test builds FS.QCO into an object tree and wires
 * a focus manager, function registry, natives and dispatcher by hand. Posted items collect in a
 * list until drain dispatches them, and key events then move the focus and change the text. The
 * third test parses the splash from a stream whose available() always claims 1024 bytes.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.junit.Test;

/**
 * The start content shipped in the JAR (src/main/resources): the resource directory names the
 * first screen, which builds into its tree, and its handlers move the focus and change the text;
 * the splash parses to its end on the player's file streams.
 */
public class StartContentTest
{
    private static byte[] resource(String name) throws IOException
    {
        // The leading slash makes the lookup absolute from the classpath root, and assertNotNull
        // names the missing resource when it fails.
        InputStream in = StartContentTest.class.getResourceAsStream("/" + name);
        assertNotNull(name, in);
        return StreamUtils.readAll(in);
    }

    @Test
    public void resourceDirectoryListsTheFirstScreenAndItsResources() throws IOException
    {
        String firstScreen = FileSourceType.JAR.buildUrl("FS.QCO");
        AppConfig config = AppConfig.create(new PropertiesConfig(), FileSourceType.JAR.buildUrl("RESDIR.QCD"), "", firstScreen, "");
        ResourceTable table = new ResDirParser(config).parse(resource("RESDIR.QCD"));
        ResourceManager manager = new ResourceManager(table, null, null, new MemoryStatsTask());

        FileTag fs = manager.findLocation(firstScreen);
        assertEquals(1, fs.getValue());
        assertEquals(256, table.getSecondaryTable());
        for (int id = 1; id <= table.getCount(); id++)
        {
            String url = manager.getLocation(new FileTag(id));
            assertNotNull(url + " is not in the JAR", StartContentTest.class.getResourceAsStream(url.substring("file:///JAR".length())));
        }
    }

    @Test
    public void firstScreenShowsItsTextAndItsButtonsTakeFocusAndEnter() throws IOException
    {
        ContextStore store = new ContextStore();
        // The bus only appends each posted item to this raw list; nothing is processed until drain
        // runs.
        final List queue = new ArrayList();
        Handler bus = queue::add;
        FocusManager focus = new FocusManager(bus, store);
        SlotArray slots = new SlotArray(256, ColorValue.TRANSPARENT);
        // The many nulls are collaborators that building this screen does not touch.
        ObjectTreeBuilder builder = new ObjectTreeBuilder(store, new BackBufferRenderer(null, false), new ValidityFilter(store, slots),
            null, null, null, null, null, null, null, null, null, null, null, slots);
        // Reads object 1 from FS.QCO into the store; the final callback ignores resource requests.
        StyleControl screen = builder.readObject((short) 1, new BitReader("FS.QCO", resource("FS.QCO")), null, new HeaderParser(),
            (resourceId, listener, code) -> { });

        OperandStack stack = new OperandStack(256);
        // Timer(true) runs a daemon thread, so it cannot keep the JVM alive; release cancels it at
        // the end of the test.
        TimerHolder timer = new TimerHolder()
        {
            private final Timer timer = new Timer(true);

            public Timer getTimer()
            {
                return timer;
            }

            public void release()
            {
                timer.cancel();
            }
        };
        TraceController trace = new TraceController(RuntimeStatsOverlay.getInstance(), new MemoryStatsTask(), timer);
        FunctionRegistry registry = new FunctionRegistry(null, null, store, null, trace, null, null, null);
        NativeDispatcher natives = new NativeDispatcher(store, stack, focus, null);
        FunctionProcessor processor = new FunctionProcessor(null, null, store, registry, natives,
            new RegisterBank(store, focus, bus, null, null), new PropertyMap());
        EventDispatcher dispatcher = new EventDispatcher(store, stack, processor, registry, natives, focus);
        // Element 5 is looked up after readObject has filled the store.
        OverlayView text = (OverlayView) store.getElement(5);

        // focusDefault only posts to the queue, so drain must run before the focus and text can be
        // asserted.
        focus.focusDefault();
        drain(queue, dispatcher);
        assertSame(screen, store.getRoot());
        assertSame(store.getElement(2), focus.getFocused());
        assertEquals("Arrows move the focus, Enter presses", text.getText());
        assertEquals("Button A", ((OverlayView) store.getElement(2)).getText());

        // Key 28 moves the focus from element 2 to element 3; the posted items are drained before
        // the check.
        dispatcher.dispatchKey(new RangeEvent(28, 0, false), false);
        drain(queue, dispatcher);
        assertSame(store.getElement(3), focus.getFocused());

        // Key 31 presses the focused button, and the text is asserted with no drain, so the
        // handler runs inside dispatchKey itself.
        dispatcher.dispatchKey(new RangeEvent(31, 0, false), false);
        assertEquals("Button B was pressed", text.getText());
        // Key 27 moves the focus back to element 2, which is drained before the next press.
        dispatcher.dispatchKey(new RangeEvent(27, 0, false), false);
        drain(queue, dispatcher);
        dispatcher.dispatchKey(new RangeEvent(31, 0, false), false);
        assertEquals("Button A was pressed", text.getText());
        timer.release();
    }

    @Test
    public void splashDecodesItsImageFromAStreamWhoseAvailableIsOnlyAnEstimate() throws IOException
    {
        // The resource is read into memory once, so each stream the proxy opens is a fresh
        // ByteArrayInputStream over the same bytes.
        final byte[] splash = resource("ss.qsp");
        // The player's file streams report 1024 bytes available until a read comes up short.
        FileStorage storage = (FileStorage) Proxy.newProxyInstance(FileStorage.class.getClassLoader(), new Class[] { FileStorage.class },
            (proxy, method, args) -> new FilterInputStream(new ByteArrayInputStream(splash))
            {
                // Whatever remains in the stream, available() reports 1024, so the test passes
                // only if the decoded bytes still equal img.png exactly.
                public int available()
                {
                    return 1024;
                }
            });
        // Collects each byte array passed to createFromBytes, in call order.
        final List decoded = new ArrayList();
        ImageManager images = new ImageManager(new ImageCacheStore())
        {
            public ImageSurface createFromBytes(String name, byte[] data)
            {
                decoded.add(data);
                return null;
            }

            public ImageSurface createFromSize(String name, int width, int height)
            {
                return null;
            }

            public ImageSurface createFromFile(File file)
            {
                return null;
            }

            public ImageSurface loadFromFile(File file)
            {
                return null;
            }
        };

        new SplashScreenParser(null, storage, images).load("ss.qsp");
        // Exactly one image must be decoded from the splash.
        assertEquals(1, decoded.size());
        assertArrayEquals(resource("img.png"), (byte[]) decoded.get(0));
    }

    /**
     * Removes items from the front in FIFO order, and items posted during a dispatch are handled
     * in the same loop until the queue is empty.
     */
    private static void drain(List queue, EventDispatcher dispatcher)
    {
        while (!queue.isEmpty())
        {
            ((AbstractNode) queue.remove(0)).accept(dispatcher);
        }
    }
}
