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

import org.junit.Test;

/** Operation 16007: an image downloaded from a URL replaces a resource; a failed download is reported as event 16007. */
public class ServicesDownloadTest
{
    private final BlockingQueue<Object[]> remapped = new LinkedBlockingQueue<Object[]>();
    private final BlockingQueue<TaggedValue> events = new LinkedBlockingQueue<TaggedValue>();

    private final ResourceManager resources = new ResourceManager(null, null, null, null)
    {
        public boolean exists(FileTag tag)
        {
            return true;
        }

        public void remap(FileTag tag, Provider2 provider)
        {
            remapped.add(new Object[] { tag, provider });
        }
    };

    private final EventPoster poster = new EventPoster(node -> events.add((TaggedValue) node));

    private final ImageManager images = new ImageLoader2(new ImageLoader3(new MediaTracker(new Canvas())), new MemoryStatsTask());

    @Test
    public void downloadedImageIsRemappedToTheResource() throws Exception
    {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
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
            Operation remap16007 = new ServiceLookup2(null, images, resources, null, poster).lookup(16007);
            assertEquals(0, remap16007.execute(null, new Object[] { Integer.valueOf(5), url }).getCode());
            Object[] remap = remapped.poll(10, TimeUnit.SECONDS);
            assertNotNull("resource not remapped", remap);
            assertEquals(5, ((FileTag) remap[0]).getValue());
            ClipRegion image = (ClipRegion) ((Provider2) remap[1]).provide();
            assertEquals(url, image.getName());
            assertEquals(3, image.getBounds().width);
            assertEquals(2, image.getBounds().height);
            assertTrue(events.isEmpty());
        }
        finally
        {
            server.stop(0);
        }
    }

    @Test
    public void badUrlIsReportedAndNothingRemapped() throws Exception
    {
        assertEquals(0, DownloadManager.getInstance().enqueue("no such scheme://x", new FileTag(9), resources, images, poster));
        TaggedValue event = events.poll(10, TimeUnit.SECONDS);
        assertNotNull("failure not reported", event);
        assertEquals(16007, event.getStartIndex());
        assertEquals(-1, event.getStartColumn());
        assertEquals(9, event.getEndColumn());
        assertEquals("no such scheme://x", event.getValue());
        assertTrue(remapped.isEmpty());
    }
}
