/*
 * Builds a splash stream in memory and parses it with SplashScreenParser. The storage serves only
 * "ss.qsp", and the image manager decodes nothing. The first test checks the wiring: the sprite's
 * first frame is the region named by image id 1, at the region's coordinates, and the fill's
 * content is that same region. The second test refuses the same bytes under a different magic
 * value. The last test checks that ScaledRenderer's six build steps report 0.5 in all and refuse a
 * seventh step.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class SplashScreenParserTest
{
    /** Storage that opens "ss.qsp" with the given bytes. */
    private static FileStorage storage(final byte[] content)
    {
        return (FileStorage)Proxy.newProxyInstance(FileStorage.class.getClassLoader(), new Class[] { FileStorage.class },
            (proxy, method, args) -> {
                // Any other method or file name throws FileNotFoundException, so the parser fails
                // if it asks for anything else.
                if (!"openStream".equals(method.getName()) || !"ss.qsp".equals(args[0]))
                    throw new FileNotFoundException((String)args[0]);
                return new ByteArrayInputStream(content);
            });
    }

    /** Decodes nothing: every image stays empty. */
    private static final ImageManager NO_IMAGES = new ImageManager(new ImageCacheStore())
    {
        // Every factory returns null, so these tests check the parsed structure only, never image
        // decoding.
        public ImageSurface createFromBytes(String name, byte[] data) { return null; }
        public ImageSurface createFromSize(String s, int width, int height) { return null; }
        public ImageSurface createFromFile(File file) { return null; }
        public ImageSurface loadFromFile(File file) { return null; }
    };

    /**
     * Writes the value count as a big-endian short and then each value as a short; for example,
     * shorts(out, 1, 0, 1) writes 0003 0001 0000 0001.
     */
    private static void shorts(DataOutputStream out, int... values) throws IOException
    {
        out.writeShort(values.length);
        for (int v : values)
            out.writeShort(v);
    }

    /**
     * The stream is the magic int, a zero int, the shorts 5 and 3, then three records each led by
     * its type short, and finally a data block of type 2 with a short, an int length of 2 and
     * those two bytes; only the magic differs between the tests.
     */
    private static byte[] splash(int magic) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(magic);
        out.writeInt(0);
        out.writeShort(5);                      // objects
        out.writeShort(3);
        out.writeShort(3);                      // sprite, 100 ms per frame, image id 1
        shorts(out, 0, 100, 0, 1, 0, 0, 1);
        out.writeShort(2);                      // image region, id 1 (its place in the block)
        shorts(out, 10, 20, 0, 1);
        out.writeShort(6);                      // fill to the right with image id 1
        shorts(out, 1, 0, 1);
        out.writeShort(2);                      // image data for regions with z 0
        out.writeShort(1);
        out.writeInt(2);
        out.write(new byte[] { 1, 2 });
        return bytes.toByteArray();
    }

    @Test
    public void spritesAndFillsAreLinkedToTheRegionTheirImageIdNames() throws Exception
    {
        // The parser gets null as its first constructor argument, which this content does not
        // need.
        SplashRenderer splash = new SplashScreenParser(null, storage(splash(0x52502001)), NO_IMAGES).load("ss.qsp");

        FrameSequence sprite = (FrameSequence)splash.getItems().get(0);
        DirectionalSprite fill = (DirectionalSprite)splash.getLabels().get(0);
        // getIndex returns 100, the per-frame time written in the sprite record.
        assertEquals(100, sprite.getIndex());
        ImageSprite region = sprite.getFrames()[0];
        assertEquals(10, region.getX());
        assertEquals(20, region.getY());
        // assertSame requires one shared region object, not equal copies.
        assertSame(region, fill.getContent());
        assertNull("raw bytes are dropped once decoded", region.getData());
    }

    @Test(expected = RuntimeException.class)
    public void badMagicIsRefused() throws Exception
    {
        // Any RuntimeException, including a subclass, satisfies the expected clause.
        new SplashScreenParser(null, storage(splash(0x52502002)), NO_IMAGES).load("ss.qsp");
    }

    @Test
    public void buildStepsReportHalfOfTheProgress()
    {
        ScaledRenderer progress = new ScaledRenderer();
        final float[] last = new float[1];
        progress.addListener(f -> last[0] = f);
        // After all six steps have run, the last value reported to the listener must be 0.5 within
        // 1e-6.
        Runnable2 steps = progress.createScaledOverlay(6);
        for (int i = 0; i < 6; i++)
            steps.run();
        assertEquals(0.5f, last[0], 1e-6f);
        try
        {
            // The seventh call must throw IllegalStateException; a normal return reaches fail, and
            // any other exception also fails the test.
            steps.run();
            fail("a seventh step is refused");
        }
        catch (IllegalStateException expected)
        {
        }
    }
}
