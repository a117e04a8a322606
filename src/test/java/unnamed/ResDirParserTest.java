package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * RESDIR.QCD parsed into its resource table: header, one resource set, three file entries
 * (font, image, screen QCO) and packaged items of both kinds.
 */
public class ResDirParserTest
{
    static final String RESDIR_URL = "file:///JAR/RESDIR.QCD";

    /** Bytes of a version 3 resource directory; see the layout in ResDirParser. */
    static byte[] resDir() throws IOException
    {
        return resDir("/FS.QCO");
    }

    /** The same directory with the first screen's file name as given. */
    static byte[] resDir(String firstScreen) throws IOException
    {
        // Entry order gives the ids 1 to 4, so FileTag(3) is the first screen; only the font entry
        // carries a size byte, 24.
        byte[][] entries = {
            entry(0x01, "font", "/fonts/a.fnt", 24),
            entry(0x02, "img", "file:///VFS/img.png", -1),
            entry(0x03, "first", firstScreen, -1),
            entry(0x03, "second", "/SECOND.QCO", -1),
        };
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Magic, then version 3. The bad-input case alters byte 0, in the magic, and byte 7, the
        // low byte of this big-endian int.
        out.writeBytes("QCDF");
        out.writeInt(3);
        out.writeInt(0x20);            // header
        out.writeInt(0x2A);            // resource sets
        out.writeInt(0x40);            // file table
        out.writeInt(0);
        out.writeShort(1);             // resource set count
        out.writeShort(entries.length);
        out.writeInt(0);               // packaged items offset, patched below
        out.writeInt(256);             // 0x20 header: size = operand stack capacity
        out.writeShort(0x5143);
        out.writeShort(7);
        out.writeShort(9);
        out.writeShort(1);             // 0x2A set: kind, directory, -, file number 1
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(1);
        out.writeShort(1);             // one more id in the list at 0x3E
        out.writeShort(0x3E);
        out.writeInt(0);
        out.writeInt(0);
        out.writeShort(3);             // 0x3E: resource 3
        // The offset table starts at 0x40 with two bytes per entry, so four entries put the first
        // entry at 0x48.
        int start = 0x40 + 2 * entries.length;
        for (int i = 0; i < entries.length; i++)
        {
            // Each stored offset is 8 below the entry's real position, so the first stored value
            // is 0x40. The start then advances by the length of that entry.
            out.writeShort(start - 8);
            start += entries[i].length;
        }
        for (int i = 0; i < entries.length; i++)
        {
            out.write(entries[i]);
        }
        // With the default screen name the four entries take 22, 27, 16 and 22 bytes from 0x48, so
        // the block starts at 159.
        int packaged = bytes.size();
        out.writeShort(2);
        // The first item starts right after these three shorts, at 6. The second comes after the
        // first's kind byte, its padding, its 8-byte list and 16 bytes of id, zero and mod.jar
        // with its terminator; at 159 the padding is 2, giving 33.
        out.writeShort(6);
        out.writeShort(6 + 1 + pad(packaged + 7) + 8 + 16);
        out.writeByte(3);              // numbered asset 5 = mod.jar
        list(out, bytes);
        out.writeInt(5);
        out.writeInt(0);
        out.writeBytes("mod.jar\0");
        out.writeByte(7);              // plain asset code.jar
        list(out, bytes);
        out.writeBytes("code.jar\0");
        byte[] data = bytes.toByteArray();
        // The placeholder int sits at 0x1C. The offset here is under 65536, so only its two low
        // bytes are written and the high two stay zero.
        data[0x1C + 2] = (byte) (packaged >> 8);
        data[0x1C + 3] = (byte) packaged;
        return data;
    }

    /**
     * The number of zero bytes that brings a position up to a multiple of 4; for example 166 needs
     * 2 and 168 needs 0.
     */
    private static int pad(int position)
    {
        return (4 - position % 4) % 4;
    }

    /** Aligns to 4, then a one-entry list whose entry follows it. */
    private static void list(DataOutputStream out, ByteArrayOutputStream bytes) throws IOException
    {
        for (int i = pad(bytes.size()); i > 0; i--)
        {
            out.writeByte(0);
        }
        out.writeInt(1);
        out.writeInt(8);
    }

    /**
     * Layout: a type byte, a zero short, the name and file as NUL-terminated bytes, then an
     * optional size byte.
     */
    private static byte[] entry(int type, String name, String file, int size) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(type);
        out.writeShort(0);
        out.writeBytes(name + "\0" + file + "\0");
        // A negative size means no size byte, as for the image and both screens.
        if (size >= 0)
        {
            out.writeByte(size);
        }
        return bytes.toByteArray();
    }

    static ResourceTable parse(byte[] data) throws IOException
    {
        AppConfig config = AppConfig.create(new PropertiesConfig(), RESDIR_URL, "", "file:///JAR/FS.QCO", "");
        return new ResDirParser(config).parse(new ByteArrayInputStream(data));
    }

    @Test
    public void parsesTheDirectoryIntoItsTable() throws IOException
    {
        ResourceTable table = parse(resDir());

        assertEquals(4, table.getCount());
        // The int written at 0x20 comes back as the secondary table value.
        assertEquals(256, table.getSecondaryTable());
        assertEquals("file:///JAR/fonts/a.fnt", table.getLocation(new FileTag(1)));
        assertEquals("file:///VFS/img.png", table.getLocation(new FileTag(2)));
        assertEquals("file:///JAR/FS.QCO", table.getLocation(new FileTag(3)));
        // indexOf yields the font's size byte.
        assertEquals(24, table.indexOf(new FileTag(1)));
        // getResources is zero-based, so index 2 holds id 3.
        assertEquals(3, table.getResources()[2].getId());
        // The set's file number 1 and the extra id listed at 0x3E both end up in the primary keys.
        assertTrue(table.getPrimary().getKeys().contains(new FileTag(1)));
        assertTrue(table.getPrimary().getKeys().contains(new FileTag(3)));
        // The numbered asset is keyed by the int 5 written after its list.
        assertEquals("mod.jar", table.getAssetMap().get(new Integer(5)));
        assertTrue(table.getAssets().contains("code.jar"));
    }

    @Test
    public void screensGoBelowTheTelnoLinPathWithOrWithoutAFolder() throws IOException
    {
        AppConfig config = AppConfig.create(new PropertiesConfig(), RESDIR_URL, "", "file:///JAR/FS.QCO", "");
        // With this path set, screen names resolve below it whether or not they start with a
        // slash.
        config.setTelnoLinPath("file:///JAR/home");
        ResourceTable table = new ResDirParser(config).parse(new ByteArrayInputStream(resDir("FS.QCO")));

        assertEquals("file:///JAR/home/FS.QCO", table.getLocation(new FileTag(3)));
        assertEquals("file:///JAR/home/SECOND.QCO", table.getLocation(new FileTag(4)));
    }

    @Test
    public void refusesBadMagicAndVersion() throws IOException
    {
        byte[] data = resDir();
        data[0] = 'X';
        try
        {
            parse(data);
            fail("bad magic accepted");
        }
        catch (IllegalStateException expected)
        {
        }
        data = resDir();
        // Byte 7 is the low byte of the version int.
        data[7] = 5;
        try
        {
            parse(data);
            fail("version 5 accepted");
        }
        catch (IllegalStateException expected)
        {
        }
    }

    @Test
    public void idsOutsideTheTableAreUnknown() throws IOException
    {
        ResourceTable table = parse(resDir());
        // Id 0 and any id past the four entries are outside the table.
        assertTrue(!table.contains(FileTag.ZERO));
        assertTrue(!table.contains(new FileTag(5)));
        try
        {
            table.getLocation(new FileTag(5));
            fail("resource 4 found");
        }
        catch (IllegalArgumentException expected)
        {
        }
    }
}
