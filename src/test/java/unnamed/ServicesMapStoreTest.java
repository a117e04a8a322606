/*
 * Checks that a PersistentMapStore writes the sections of a SectionedProperties as .map files and
 * reads them back. A section flushed with flushSection and then saved with saveAll is written to
 * its directory and restored into a fresh store by loadAll. A section that was never flushed is
 * neither written nor restored. saveSection and loadSection round-trip a section through an
 * explicit path, and loading closes the stream it opened. File access goes through FileStorage
 * proxies over real paths in a temporary folder.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Persistent .map stores: sections flushed to the store are saved at shutdown and loaded at start. */
public class ServicesMapStoreTest
{
    /**
     * TemporaryFolder gives each test its own fresh root, so .map files written by one test cannot
     * be seen by another.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Storage over plain paths: the files it opens and creates are the paths themselves. */
    static FileStorage storage()
    {
        // The proxy answers openStream with a FileInputStream on the path argument and any other
        // method with a File for it, so every method called must take the path as its first
        // argument.
        return (FileStorage) Proxy.newProxyInstance(FileStorage.class.getClassLoader(), new Class[] { FileStorage.class },
            (proxy, method, args) -> method.getName().equals("openStream") ? new FileInputStream((String) args[0]) : new File((String) args[0]));
    }

    @Test
    public void flushedSectionIsSavedAndLoadedAgain() throws Exception
    {
        // Nothing here creates the "maps" directory, so the later isFile check only passes if
        // saving produces it.
        String dir = new File(temp.getRoot(), "maps").getPath();
        PersistentMapStore store = new PersistentMapStore(storage(), dir);
        SectionedProperties properties = new SectionedProperties(store);
        // The non-ASCII character and the "=" inside a value check that encoding and the key/value
        // separator survive the round trip.
        properties.setProperty("prefs", "lang", "fr\u00e9");
        properties.setProperty("prefs", "a", "b=c");
        properties.setProperty("scratch", "x", "1");
        // Only "prefs" is flushed; "scratch" stays in memory, which is why no scratch.map file
        // exists and the restarted store returns null for it.
        properties.flushSection("prefs", true);
        store.saveAll();

        assertTrue(new File(dir, "prefs.map").isFile());
        assertFalse(new File(dir, "scratch.map").exists());

        // The restart uses a new store over the same directory, and nothing is loaded until
        // loadAll is called.
        PersistentMapStore restarted = new PersistentMapStore(storage(), dir);
        SectionedProperties loaded = new SectionedProperties(restarted);
        restarted.loadAll(loaded);
        assertEquals("fr\u00e9", loaded.getProperty("prefs", "lang"));
        assertEquals("b=c", loaded.getProperty("prefs", "a"));
        assertNull(loaded.getProperty("scratch", "x"));
    }

    @Test
    public void sectionSavedByScriptLoadsBack() throws Exception
    {
        File file = new File(temp.getRoot(), "one.map");
        // The store directory is empty because this test passes full paths to saveSection and
        // loadSection.
        PersistentMapStore store = new PersistentMapStore(storage(), "");
        SectionedProperties properties = new SectionedProperties(store);
        properties.setProperty("one", "k", "\u00fc");
        properties.saveSection("one", file.getPath());
        // Clearing the section first means the value can only come back from the file.
        properties.clearSection("one");
        properties.loadSection("one", file.getPath());
        assertEquals("\u00fc", properties.getProperty("one", "k"));
    }

    @Test
    public void loadingASectionClosesItsFile() throws Exception
    {
        File file = new File(temp.getRoot(), "one.map");
        new PersistentMapStore(storage(), "").saveMap(Collections.singletonMap("k", "v"), file.getPath());
        final boolean[] closed = new boolean[1];
        // Every method on this proxy returns a stream whose close sets closed[0]; the one-element
        // array lets the inner class write the flag.
        FileStorage storage = (FileStorage) Proxy.newProxyInstance(FileStorage.class.getClassLoader(), new Class[] { FileStorage.class },
            (proxy, method, args) -> new FileInputStream((String) args[0]) {
                public void close() throws IOException { closed[0] = true; super.close(); }
            });
        SectionedProperties properties = new SectionedProperties(new PersistentMapStore(storage, ""));
        properties.loadSection("one", file.getPath());
        assertEquals("v", properties.getProperty("one", "k"));
        assertTrue(closed[0]);
    }
}
