/*
 * Drives ResourceManager over the directory built by ResDirParserTest, with FS.QCO written into a
 * temporary disc area and read through PlaylistSource and SourceFactory. acquire returns one
 * handle per id and counts the references to it. The handle's getIndex is 4 while nothing is
 * loaded and 1 once loaded. The cases cover an asynchronous load through process followed by a
 * delete, a synchronous load and a failed refresh seen by an observer, and lookups of id 0 and
 * unknown ids.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Resources of the directory of ResDirParserTest, loaded by id from a disc area in a temporary
 * folder: resource 3 is file:///JAR/FS.QCO.
 */
public class ResourceManagerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Screen content, compared byte for byte after loading.
     */
    private static final byte[] SCREEN = { 'Q', 'C', 'O', 'F' };
    private static final FileTag FIRST = new FileTag(3);

    private MessageQueue bus;
    private ResourceManager manager;

    @Before
    public void setUp() throws IOException
    {
        // A fresh bus and manager for each case, over that case's folder.
        bus = new MessageQueue();
        manager = manager(tmp.getRoot(), SCREEN, bus);
    }

    /**
     * Manager of the directory of ResDirParserTest whose disc area is root, with FS.QCO holding
     * the given bytes.
     */
    static ResourceManager manager(File root, byte[] screen, MessageQueue bus) throws IOException
    {
        FileOutputStream out = new FileOutputStream(new File(root, "FS.QCO"));
        out.write(screen);
        out.close();
        final String path = root.getPath();
        // Only getDescription answers, with root, which becomes the JAR area; every other call
        // returns null.
        MediaInfo info = (MediaInfo) Proxy.newProxyInstance(ResourceManagerTest.class.getClassLoader(),
                new Class[] { MediaInfo.class }, new InvocationHandler()
                {
                    public Object invoke(Object proxy, Method method, Object[] args)
                    {
                        return method.getName().equals("getDescription") ? path : null;
                    }
                });
        // Parses the same directory bytes, so ids here match those of ResDirParserTest.
        ResourceTable table = ResDirParserTest.parse(ResDirParserTest.resDir());
        return new ResourceManager(table, bus, new SourceFactory(table, null, null, null, new PlaylistSource(info), false),
                new MemoryStatsTask(false));
    }

    @Test
    public void loadsAResourceByIdAndUnloadsIt() throws InterruptedException
    {
        // A second acquire returns the same handle and raises the count to 2; before loading, the
        // index is 4.
        TitlePlayer handle = manager.acquire(FIRST);
        assertSame(handle, manager.acquire(FIRST));
        assertEquals(2, manager.getReferenceCount(FIRST));
        assertEquals(4, handle.getIndex());

        // process loads off the calling thread, so the loop polls up to 100 times at 20 ms, about
        // two seconds, for index 1.
        manager.process(handle);
        for (int i = 0; i < 100 && handle.getIndex() != 1; i++)
        {
            Thread.sleep(20);
        }
        assertEquals(1, handle.getIndex());
        assertArrayEquals(SCREEN, ((BitReader) handle.getResource()).getData());
        // A finished load posts a message to the bus.
        assertFalse("load notice posted", bus.isEmpty());

        // Delete returns 0 and resets the handle to index 4 with NoResourceImpl as its resource.
        assertEquals(0, manager.deleteResource(FIRST));
        assertEquals(4, handle.getIndex());
        assertSame(NoResourceImpl.INSTANCE, handle.getResource());
        manager.clear();
    }

    @Test
    public void tellsObserversTheOutcomeOfALoad()
    {
        // Preset to 1, so each slot shows whether onEnd wrote to it.
        final int[] codes = { 1, 1 };
        TitlePlayer handle = manager.acquire(FIRST);
        handle.addItem(new TaskObserver()
        {
            // Counts onEnd calls; each call writes the next slot.
            int calls;

            public void onBegin(TitlePlayer task, int code)
            {
            }

            public void onEnd(TitlePlayer task, int code)
            {
                codes[calls++] = code;
            }

            public boolean isCancelled()
            {
                return false;
            }
        });

        // load runs synchronously, returns the data and reports code 0 to onEnd.
        assertTrue(manager.load(handle) instanceof BitReader);
        // A refresh to an absent file returns -100 and passes a negative code to the second onEnd.
        // The handle stays unloaded but takes the new URL as its name.
        assertEquals(-100, manager.refreshResource(FIRST, "file:///JAR/missing.QCO"));

        assertEquals(0, codes[0]);
        assertTrue(codes[1] < 0);
        assertEquals(4, handle.getIndex());
        assertEquals("file:///JAR/missing.QCO", handle.getName());
    }

    @Test
    public void unknownIdsHaveNoHandle()
    {
        // Id 0 gives the shared empty resource; an id past the table gives null.
        assertSame(EmptyResource.INSTANCE, manager.acquire(FileTag.ZERO));
        assertNull(manager.acquire(new FileTag(5)));
        // getResourceById returns FileTag.ZERO for an id the table lacks.
        assertSame(FileTag.ZERO, manager.getResourceById(5));
        assertEquals(FIRST, manager.getResourceById(3));
        // reload of an unknown id returns -982.
        assertEquals(-982, manager.reload(new FileTag(5), "file:///JAR/x"));
        // findLocation maps the URL back to id 3.
        assertEquals(FIRST, manager.findLocation("file:///JAR/FS.QCO"));
    }
}
