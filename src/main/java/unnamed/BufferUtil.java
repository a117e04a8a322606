package unnamed;

import java.awt.Insets;
import java.awt.Rectangle;

/**
 * The big-endian reads of the resource directory, with its unsigned, rectangle and insets fields.
 */
public final class BufferUtil extends BigEndianReader
{
    private BufferUtil()
    {
    }

    public static long readUnsignedInt(byte[] data, int offset)
    {
        // Masked so a set top bit reads as e.g. 4294967295, not -1.
        return readInt(data, offset) & 0xFFFFFFFFL;
    }

    /**
     * Returns the offset just after the NUL that ends the string at offset.
     */
    public static int stringEnd(byte[] data, int offset)
    {
        // Same as skipPayload; past the data length when there is no NUL.
        return skipPayload(data, offset);
    }

    /**
     * 16 bytes: x, y, width, height as 32-bit values.
     */
    public static Rectangle readRectangle(byte[] data, int offset)
    {
        return new Rectangle(readInt(data, offset), readInt(data, offset + 4), readInt(data, offset + 8), readInt(data, offset + 12));
    }

    /**
     * 8 bytes: top, left, bottom, right as 16-bit values.
     */
    public static Insets readInsets(byte[] data, int offset)
    {
        // Values are signed, so FF FF reads as -1.
        return new Insets(readShort(data, offset), readShort(data, offset + 2), readShort(data, offset + 4), readShort(data, offset + 6));
    }
}
