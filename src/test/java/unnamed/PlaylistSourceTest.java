/*
 * Exercises PlaylistSource's URL-addressed file access against a temporary folder. A proxied
 * MediaInfo supplies that folder as both the disc root and the persistent root, and the names org
 * and app place the persistent area at root/org/app. The cases cover append on write, reading the
 * disc area, refusing writes to it, rejecting an unknown area, a relative path and an absent file,
 * and a free-space check on copy.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Disc file access through file:///AREA/... URLs: JAR is the working directory and read-only,
 * ADA is the writable persistent area under root/org/app.
 */
public class PlaylistSourceTest
{
    /**
     * A fresh folder for each case, so files written in one case never appear in another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Storage whose persistent area has 1 MB in total and the given free space. */
    private PlaylistSource storage(final long free)
    {
        final String root = tmp.getRoot().getPath();
        // The proxy answers by method name alone; any method not listed returns null.
        MediaInfo info = (MediaInfo) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { MediaInfo.class },
                new InvocationHandler()
                {
                    public Object invoke(Object proxy, Method method, Object[] args)
                    {
                        String name = method.getName();
                        // The same folder for both, so JAR files and ADA files share the temporary
                        // root.
                        if (name.equals("getDescription") || name.equals("getPersistentRoot")) return root;
                        if (name.equals("getAuthor")) return "org";
                        if (name.equals("getCopyright")) return "app";
                        // The sizes ride on the time getters: getStartTime gives the total and
                        // getEndTime the free bytes, and the answers stay fixed whatever is
                        // written.
                        if (name.equals("getStartTime")) return new Long(1000000L);
                        if (name.equals("getEndTime")) return new Long(free);
                        if (name.equals("getIndex")) return new Integer(-1);
                        return null;
                    }
                });
        return new PlaylistSource(info);
    }

    @Test
    public void writesAndReadsThePersistentArea() throws IOException
    {
        PlaylistSource storage = storage(1000L);
        // The first write, with append false, creates save/ below org/app. The second, with append
        // true, adds one byte, giving 1, 2, 3.
        storage.writeBytes("file:///ADA/save/slot.bin", new byte[] { 1, 2 }, false);
        storage.writeBytes("file:///ADA/save/slot.bin", new byte[] { 3 }, true);

        assertArrayEquals(new byte[] { 1, 2, 3 }, storage.readAllBytes("file:///ADA/save/slot.bin"));
        assertTrue(new File(tmp.getRoot(), "org/app/save/slot.bin").isFile());
    }

    @Test
    public void readsTheDiscAreaButRefusesToWriteIt() throws IOException
    {
        // Written straight into the root, which the JAR area reads from.
        FileOutputStream out = new FileOutputStream(new File(tmp.getRoot(), "RESDIR.QCD"));
        out.write(new byte[] { 'Q', 'C' });
        out.close();
        PlaylistSource storage = storage(1000L);

        assertArrayEquals(new byte[] { 'Q', 'C' }, storage.readAllBytes("file:///JAR/RESDIR.QCD"));
        try
        {
            // The write must raise AccessDeniedException even though the file exists.
            storage.writeBytes("file:///JAR/RESDIR.QCD", new byte[] { 0 }, false);
            fail("disc area written");
        }
        catch (AccessDeniedException expected)
        {
        }
    }

    @Test
    public void refusesBadUrlsAndMissingFiles() throws IOException
    {
        PlaylistSource storage = storage(1000L);
        try
        {
            // FOO is not a known area prefix.
            storage.openStream("file:///FOO/x");
            fail("unknown area opened");
        }
        catch (UnrecognizedPrefixException expected)
        {
        }
        try
        {
            storage.openStream("JAR/x");
            fail("relative path opened");
        }
        catch (MalformedURLException expected)
        {
        }
        try
        {
            // Nothing was written into this case's fresh root, so the file is absent.
            storage.openStream("file:///JAR/RESDIR.QCD");
            fail("missing file opened");
        }
        catch (PathNotFoundException expected)
        {
        }
    }

    @Test
    public void copyIntoAFullAreaReportsStorageFull() throws IOException
    {
        // The proxy reports 2 free bytes for the whole case.
        PlaylistSource storage = storage(2L);
        storage.writeBytes("file:///ADA/a.bin", new byte[] { 1, 2 }, false);
        try
        {
            // Copying the 2-byte a.bin fits exactly, so a size equal to the free space must be
            // allowed.
            storage.copy("file:///ADA/a.bin", "file:///ADA/b.bin");
        }
        catch (StorageFullException e)
        {
            fail("2 free bytes hold 2 bytes");
        }
        // Appending 1, 2, 3 makes a.bin five bytes; copying it to c.bin then exceeds the 2 free
        // bytes.
        storage.writeBytes("file:///ADA/a.bin", new byte[] { 1, 2, 3 }, true);
        try
        {
            storage.copy("file:///ADA/a.bin", "file:///ADA/c.bin");
            fail("5 bytes copied into 2 free bytes");
        }
        catch (StorageFullException expected)
        {
        }
    }
}
