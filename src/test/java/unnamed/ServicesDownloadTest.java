/*
 * Runs operation 16007 from CustomServices with a ResourceManager built as in ResourceManagerTest,
 * an image manager and an EventPoster that collects posted nodes. A local HttpServer serves a 3 by
 * 2 PNG. After the operation returns 0, the test polls until resource 2's handle reports index 1,
 * then checks the image's name and size and expects no event. The second case enqueues an unusable
 * URL through DownloadManager and waits up to ten seconds for the failure event.
 */
package unnamed;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.awt.Canvas;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Operation 16007: an image downloaded from a URL replaces a resource; a failed download is reported as event 16007. */
public class ServicesDownloadTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Resource 2 of the directory of ResDirParserTest is an image. */
    private static final FileTag IMAGE = new FileTag(2);

    /**
     * A blocking queue, so the failure case can wait with a timeout for an event that arrives
     * later.
     */
    private final BlockingQueue<TaggedValue> events = new LinkedBlockingQueue<TaggedValue>();

    private ResourceManager resources;

    @Before
    public void setUp() throws Exception
    {
        // Empty screen bytes: only the directory and the disc area are needed here.
        resources = ResourceManagerTest.manager(tmp.getRoot(), new byte[0], new MessageQueue());
    }

    /**
     * Every posted node is cast to TaggedValue.
     */
    private final EventPoster poster = new EventPoster(node -> events.add((TaggedValue) node));

    private final ImageManager images = new ToolkitImageManager(new TrackedImageLoader(new MediaTracker(new Canvas())), new MemoryStatsTask());

    @Test
    public void downloadedImageIsRemappedToTheResource() throws Exception
    {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a 3 by 2 image as the PNG bytes served below.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/new.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try
        {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/new.png";
            Operation remap16007 = new CustomServices(null, images, resources, null, poster).lookup(16007);
            // The arguments are the resource id and the URL. Code 0 only means the request was
            // accepted, since the image arrives later.
            assertEquals(0, remap16007.execute(null, new Object[] { Integer.valueOf(2), url }).getCode());
            TitlePlayer handle = null;
            // Polls up to 500 times at 20 ms, about ten seconds, until the handle exists and is
            // loaded.
            for (int i = 0; i < 500 && (handle == null || handle.getIndex() != 1); i++)
            {
                Thread.sleep(20);
                handle = resources.getHandle(IMAGE);
            }
            assertNotNull("resource not remapped", handle);
            assertEquals("resource not replaced", 1, handle.getIndex());
            // The loaded resource is a ClipRegion named after its URL.
            ClipRegion image = (ClipRegion) handle.getResource();
            assertEquals(url, image.getName());
            assertEquals(3, image.getBounds().width);
            assertEquals(2, image.getBounds().height);
            // A successful download posts no event.
            assertTrue(events.isEmpty());
        }
        finally
        {
            server.stop(0);
        }
    }

    @Test
    public void badUrlIsReported() throws Exception
    {
        // enqueue accepts the bad URL with 0; the failure comes later as an event.
        assertEquals(0, DownloadManager.getInstance().enqueue("no such scheme://x", IMAGE, resources, images, poster));
        TaggedValue event = events.poll(10, TimeUnit.SECONDS);
        assertNotNull("failure not reported", event);
        // The event carries the operation number, -1, the resource id 2 and the failing URL as its
        // value.
        assertEquals(16007, event.getStartIndex());
        assertEquals(-1, event.getStartColumn());
        assertEquals(2, event.getEndColumn());
        assertEquals("no such scheme://x", event.getValue());
    }
}
