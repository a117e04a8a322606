/*
 * Checks that ByteTable reads 4-byte big-endian signed entries numbered from 1: bytes 0 0 1 2 give
 * 258, FF FF FF FE give -2, and entry 3, past the two given, reads -1.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class BigEndianRecordTest
{
    @Test
    public void tableEntriesAreBigEndianInts()
    {
        ByteTable table = new ByteTable(new byte[] { 0, 0, 1, 2, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFE }, 2);
        assertEquals(258, table.readEntry(1));
        assertEquals(-2, table.readEntry(2));
        assertEquals(-1, table.readEntry(3));
    }
}
