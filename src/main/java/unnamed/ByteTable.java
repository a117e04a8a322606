/*
 * Wraps a byte array of big-endian four-byte entries numbered from one, plus the count of valid
 * entries, with an accessor that waits a short time while the array is empty.
 */
package unnamed;

public class ByteTable
{
    private final byte[] data;
    private final int count;
    private final Logger log = Logger.getLogger(this.getClass());
    private static int maxRetries = 9;

    public ByteTable(byte[] data, int count)
    {
        this.data = data;
        this.count = count;
    }

    public final byte[] awaitData()
    {
        int retries = 0;
        // retries runs from 0 through 9, so an empty array costs at most ten 100 ms sleeps, about
        // one second. An interrupted sleep is logged and still counts as a retry.
        while (data.length == 0 && (retries <= ByteTable.maxRetries))
        {
            try
            {
                Thread.sleep(100);
            }
            catch (Exception e)
            {
                log.debug("Function data excpetion " + e.getMessage());
            }
            finally
            {
                retries++;
            }
        }
        return data;
    }


    public final int readEntry(int entry)
    {
        // Only the low 14 bits choose the entry, and numbers above count give -1. Entry 3, for
        // example, reads the four bytes at offset 8.
        entry = entry & 0x00003FFF;
        if (entry > count) return -1;
        final int offset = (entry - 1) * 4;
        return (int) BigEndianReader.readInt(data, offset);
    }
}
