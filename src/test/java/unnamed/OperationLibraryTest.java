package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.taldenia.client.bluray.SysControlLoader;

/** Script operations reached by id through SysControlLoader.findOperation, as loadModules joins them. */
public class OperationLibraryTest
{
    /**
     * One temporary folder for the whole class, removed after the last test.
     */
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    /**
     * Static because loadModules fills them once for all tests.
     */
    static SysControlLoader loader;
    static File root;

    /** The ADA storage area ("file:///ADA/...") over a temporary directory. */
    static FileStorage storage(final File dir)
    {
        // A storage area that reports itself available, open and writable, with -1 for both space
        // figures, rooted at dir.
        return new PlaylistSource()
        {
            {
                registerStorageArea(new MediaStorage(FileSourceType.ADA)
                {
                    public boolean isAvailable() { return true; }
                    public boolean isOpen() { return true; }
                    public boolean isReadOnly() { return false; }
                    public long getFreeSpace() { return -1; }
                    public long getTotalSpace() { return -1; }
                    protected String getRootPath() { return dir.getPath(); }
                });
            }
        };
    }

    @BeforeClass
    public static void loadModules() throws Exception
    {
        root = temp.newFolder("ada");
        FileStorage storage = storage(root);
        // The app config and the property store are set up before loadModules, which receives the
        // storage and properties; the other collaborators are null.
        AppConfig.create(new PropertiesConfig(), "", "", "", "");
        SectionedProperties properties = new SectionedProperties(new PersistentMapStore(storage, ""));
        loader = new SysControlLoader(new MessageQueue());
        loader.loadModules(null, null, null, storage, null, null, null, null, null, null, properties, null, null);
    }

    static Status run(int id, Object... args)
    {
        // A fresh ContextStore for each call.
        return loader.findOperation(id).execute(new ContextStore(), args);
    }

    static String text(int id, Object... args)
    {
        return run(id, args).getMessage();
    }

    static int code(int id, Object... args)
    {
        return run(id, args).getCode();
    }

    static File write(String name, String content) throws Exception
    {
        File file = new File(root, name);
        // Parent directories are created so a name like BDMV/events.txt works.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(content.getBytes("UTF-8"));
        out.close();
        return file;
    }

    static String read(File file) throws Exception
    {
        return new String(StreamUtils.readAll(new java.io.FileInputStream(file)), "UTF-8");
    }

    @Test
    public void everyModuleAnswersItsIds()
    {
        // Each of these ids must resolve to an operation; the checks below also pin a few ids to
        // their classes and show 108 and 99999 resolve to nothing.
        int[] ids = { 15060, 162, 15070, 1152, 16000, 15600, 200, 100, 1300, 120, 15025, 15050, 15003, 15100,
            15027, 15400, 15640, 15700, 15006 };
        for (int i = 0; i < ids.length; i++)
        {
            assertNotNull("id " + ids[i], loader.findOperation(ids[i]));
        }
        assertTrue(loader.findOperation(15004) instanceof SetGprFunction);
        assertTrue(loader.findOperation(15005) instanceof GetPsrFunction);
        assertTrue(loader.findOperation(103) instanceof ExistsFunction);
        assertTrue(loader.findOperation(106) instanceof NamePairCheckFunction);
        assertNull(loader.findOperation(108));
        assertNull(loader.findOperation(99999));
    }

    @Test
    public void scriptCallsOperationsThroughSystemFunction21()
    {
        ContextStore store = new ContextStore();
        // The ContextBinder over the loader lets system function 21 reach the operations.
        FunctionRegistry registry = new FunctionRegistry(null, null, store, null, null,
            new ContextBinder(store, null, loader), null, null);
        OperandStack stack = new OperandStack(16);
        // value, type 21, one argument, return type 22, operation 200 (int to hex)
        int[] slots = { 255, 21, 1, 22, 200 };
        // Slots go bottom to top. The argument value comes first, followed by its type 21, the
        // argument count, the return type and finally the operation id. The result is popped
        // first, then the slots under it are dropped.
        for (int i = 0; i < slots.length; i++)
        {
            stack.pushInt(slots[i]);
        }
        registry.dispatch(21, stack);
        assertEquals("ff", stack.popString());
        stack.dropInt(slots.length);
        // 48 frames at 24 fps (16031) in ms, an int result
        slots = new int[] { 24000, 21, 48, 21, 2, 21, 16031 };
        for (int i = 0; i < slots.length; i++)
        {
            stack.pushInt(slots[i]);
        }
        registry.dispatch(21, stack);
        assertEquals(2000, stack.popInt());
        stack.dropInt(slots.length);
        // no code module "none": the failure comes as "-1" when a string was asked for
        registry = new FunctionRegistry(null, null, store, null, null, new ContextBinder(store,
            new CodeModuleManager(null, null, Collections.emptyMap(), Collections.emptySet()), loader), null, null);
        stack.pushObject("none");
        // Here the single argument is the string "none", tagged 22 and pushed before the slots.
        slots = new int[] { 22, 1, 22, 99999 };
        for (int i = 0; i < slots.length; i++)
        {
            stack.pushInt(slots[i]);
        }
        registry.dispatch(21, stack);
        assertEquals("-1", stack.popString());
    }

    @Test
    public void stringOperations()
    {
        // 203 returns the last path segment without the query.
        assertEquals("b.jpg", text(203, "http://host/a/b.jpg?x=1"));
        // 16026 takes a start and a length: from 2, three characters give "cde"; from 5, a length
        // of 9 is cut to "f".
        assertEquals("cde", text(16026, "abcdef", new Integer(2), new Integer(3)));
        assertEquals("f", text(16026, "abcdef", new Integer(5), new Integer(9)));
        // A wrong argument type or count gives the empty string.
        assertEquals("", text(16026, new Integer(1), new Integer(2), new Integer(3)));
        assertEquals("", text(16026, "abc"));
    }

    @Test
    public void fileOperations() throws Exception
    {
        // 101 makes a directory and 100 creates a file. After 205 writes the hex text, 107 reports
        // 4 and 102 reads "ABC". After 106, y.txt appears in the listing below.
        assertEquals(0, code(101, "file:///ADA/d"));
        assertTrue(new File(root, "d").isDirectory());
        assertEquals(0, code(100, "file:///ADA/d/x.txt"));
        assertEquals(0, code(205, "41424300", "file:///ADA/d/x.txt"));
        assertEquals(4, code(107, "file:///ADA/d/x.txt"));
        assertEquals("ABC", text(102, "file:///ADA/d/x.txt"));
        assertEquals(0, code(103, "file:///ADA/d/x.txt"));
        assertEquals(0, code(106, "file:///ADA/d/x.txt", "file:///ADA/d/y.txt"));

        // 110 opens an iterator on d. 111 returns one name per call in no fixed order, hence the
        // set, then the end marker. 112 closes the iterator once and gives -5 the second time.
        assertEquals(0, code(110, "file:///ADA/d"));
        HashSet names = new HashSet();
        names.add(text(111));
        names.add(text(111));
        assertEquals(new HashSet(Arrays.asList(new String[] { "x.txt", "y.txt" })), names);
        assertEquals("#E_ENDOFDIRECTORYLIST", text(111));
        assertEquals(0, code(112));
        assertEquals(-5, code(112));
        assertEquals("#E_NODIRECTORYITERATOR", text(111));

        // 114 deletes the file.
        assertEquals(0, code(114, "file:///ADA/d/y.txt"));
        assertFalse(new File(root, "d/y.txt").exists());

        write("lines.txt", "one\ntwo\n");
        // 16046 picks a line by zero-based index; index 5 is past the end and gives "".
        assertEquals("two", text(16046, "file:///ADA/lines.txt", new Integer(1)));
        assertEquals("", text(16046, "file:///ADA/lines.txt", new Integer(5)));
    }

    @Test
    public void missingFileGivesItsStatus()
    {
        // A missing file gives -200 with #E_PATHNOTFOUND for reading, existence checks and line
        // reads; a non-file URL is a bad parameter.
        Status missing = run(102, "file:///ADA/none.txt");
        assertEquals(-200, missing.getCode());
        assertEquals("#E_PATHNOTFOUND", missing.getMessage());
        assertEquals(-200, code(103, "file:///ADA/none.txt"));
        assertEquals(-200, code(16046, "file:///ADA/none.txt", new Integer(0)));
        assertEquals("#E_BAD_PARAMVALUE", text(101, "http://host/d"));
    }

    @Test
    public void byteVariables() throws Exception
    {
        // 15100 returns a new variable id as its code.
        Integer id = new Integer(code(15100));
        assertEquals(0, code(15104, id));
        assertEquals(0, code(15101, id, "h\u00e9llo"));
        assertEquals(0, code(15102, id, "file:///ADA/v.bin", new Integer(0)));
        // The file holds the same characters read back as UTF-8.
        assertEquals("h\u00e9llo", read(new File(root, "v.bin")));

        Integer part = new Integer(code(15100));
        // From offset 1, three bytes are taken: the two UTF-8 bytes of é and the l, giving "él".
        assertEquals(0, code(15103, part, "file:///ADA/v.bin", new Integer(1), new Integer(3)));
        assertEquals(0, code(15102, part, "file:///ADA/w.bin", new Integer(0)));
        assertEquals("\u00e9l", read(new File(root, "w.bin")));

        Integer unknown = new Integer(99999);
        // An id never created gives -250.
        assertEquals(-250, code(15104, unknown));
        assertEquals(-250, code(15101, unknown, "x"));
    }

    @Test
    public void propertySections()
    {
        // 15640 sets a key and returns the old value, "" when there was none.
        assertEquals("", text(15640, "s", "k", "v"));
        assertEquals("v", text(15640, "s", "k", "w"));
        assertEquals("w", text(15641, "s", "k"));
        assertEquals(0, code(15646, "s", "file:///ADA/s.map"));
        // 15646 saves section s to a file. After 15642 with an empty argument the key is gone, and
        // 15645 loads it back from the file.
        assertEquals(0, code(15642, "s", ""));
        assertEquals("#E_OBJECTNOTFOUND", text(15641, "s", "k"));
        assertEquals(0, code(15645, "s", "file:///ADA/s.map"));
        assertEquals("w", text(15641, "s", "k"));
    }

    @Test
    public void framesAndMilliseconds()
    {
        // 2000 ms at 24000 gives 48 frames.
        assertEquals(48, code(16030, new Integer(2000), new Integer(24000)));
        assertEquals("00:00:02:01", text(16032, new Integer(48), new Integer(24000), new Integer(1)));
    }

    @Test
    public void timecodeEventTable() throws Exception
    {
        // Rows are split by #NEW_ROW#. The blank-only row is not counted, so 16016 returns 2 and
        // the second row is the one holding 00:00:05:00.
        write("BDMV/events.txt", "00:00:01:00\n00:00:02:00\n#NEW_ROW#\n\n\n#NEW_ROW#\n00:00:05:00\n\n#NEW_ROW#\n");
        // Points bluray.vfs.root at root for the load and restores the old value, or clears the
        // property, in finally.
        String vfsRoot = System.setProperty("bluray.vfs.root", root.getPath());
        try
        {
            assertEquals(2, code(16016, "events.txt", "", new Integer(-1), new Integer(0), new Integer(1),
                new Integer(0), new Integer(0), new Integer(1000)));
        }
        finally
        {
            if (vfsRoot == null)
            {
                System.clearProperty("bluray.vfs.root");
            }
            else
            {
                System.setProperty("bluray.vfs.root", vfsRoot);
            }
        }
        assertEquals(2, TimedEventRegistry.count());
        assertEquals(2, code(16019));
        assertEquals("00:00:05:00", text(16017, new Integer(1), new Integer(0)));
        // The second row's second cell is empty.
        assertEquals("", text(16017, new Integer(1), new Integer(1)));
        // 120 clears the timecode table, so the registry and 16019 both report 0 afterward.
        assertEquals(0, code(120));
        assertEquals(0, TimedEventRegistry.count());
        assertEquals(0, code(16019));
    }
}
