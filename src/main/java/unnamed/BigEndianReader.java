package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Big-endian reads of primitives and NUL-terminated strings from a byte array at a given offset,
 * and the small string helpers the parsers share.
 */
public class BigEndianReader
{
    /**
     * Protected so BufferUtil can extend it; all members are static.
     */
    protected BigEndianReader()
    {
    }

    public static int readByte(byte[] data, int offset)
    {
        return data[offset] & 255;
    }

    public static short readShort(byte[] data, int offset)
    {
        // The high byte keeps its sign and the cast keeps 16 bits, e.g. FF 38 gives -200.
        return (short)((data[offset] << 8) | (data[offset + 1] & 255));
    }

    public static int readUnsignedShort(byte[] data, int offset)
    {
        return readShort(data, offset) & 65535;
    }

    public static int readInt(byte[] data, int offset)
    {
        // Unsigned halves keep sign bits out of the result, e.g. 00 01 00 02 gives 65538.
        return (readUnsignedShort(data, offset) << 16) | readUnsignedShort(data, offset + 2);
    }

    public static long readLong(byte[] data, int offset)
    {
        // The low word is masked so its sign bit does not set the high 32 bits.
        return ((long)readInt(data, offset) << 32) | (readInt(data, offset + 4) & 0xFFFFFFFFL);
    }

    /**
     * Reads the UTF-8 string that starts at offset and ends before the next NUL byte (or at the
     * end of the data).
     */
    public static String readString(byte[] data, int offset)
    {
        return toString(data, offset, findStringEnd(data, offset) - offset);
    }

    /**
     * The index of the NUL byte ending the string at offset, or the data length.
     */
    public static int findStringEnd(byte[] data, int offset)
    {
        int end = offset;
        while (end < data.length && data[end] != 0)
        {
            end++;
        }
        return end;
    }

    /**
     * A literal is a NUL-terminated string.
     */
    public static Object readPayload(byte[] data, int pos)
    {
        return readString(data, pos);
    }

    /**
     * Returns the position just after the NUL that ends the literal at pos.
     */
    public static int skipPayload(byte[] data, int pos)
    {
        // When no NUL is found, this is the data length + 1, one past the end.
        return findStringEnd(data, pos) + 1;
    }

    /**
     * Splits at every occurrence of the separator, keeping empty parts; null gives null.
     */
    public static String[] split(String text, String separator)
    {
        if (text == null)
        {
            return null;
        }
        Vector parts = new Vector();
        int start = 0;
        int index;
        while ((index = text.indexOf(separator, start)) >= 0)
        {
            parts.addElement(text.substring(start, index));
            start = index + separator.length();
        }
        // The tail after the last separator is always added, so "a,,b" split at "," gives three
        // parts and "" gives one.
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /**
     * Replaces every occurrence of target, scanning on after each replacement.
     */
    public static String replace(String text, String target, String replacement)
    {
        StringBuffer result = new StringBuffer();
        int start = 0;
        int index;
        while ((index = text.indexOf(target, start)) >= 0)
        {
            result.append(text.substring(start, index)).append(replacement);
            start = index + target.length();
        }
        // Scanning resumes after each match, e.g. replace("aaa", "aa", "b") gives "ba".
        return result.append(text.substring(start)).toString();
    }

    /**
     * The decimal value with leading zeros up to width digits.
     */
    public static String pad(int value, int width)
    {
        // Longer values are not cut; for negatives the zeros go before the sign, e.g. pad(-5, 3)
        // gives "0-5".
        StringBuffer result = new StringBuffer(String.valueOf(value));
        while (result.length() < width)
        {
            result.insert(0, '0');
        }
        return result.toString();
    }

    /**
     * The UTF-8 bytes of the text.
     */
    public static byte[] parseBytes(String text)
    {
        try
        {
            return text.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // Java platforms must support UTF-8, so this branch is not expected.
            throw new IllegalStateException(e.getMessage());
        }
    }

    /**
     * Decodes pairs of hex digits into one character each (0 to 255).
     */
    public static String decode(String hex)
    {
        StringBuffer result = new StringBuffer(hex.length() / 2);
        // A trailing odd digit is ignored, e.g. "41F" gives one character, from "41".
        for (int i = 0; i + 1 < hex.length(); i += 2)
        {
            result.append((char)Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return result.toString();
    }

    /**
     * Whole mebibytes, e.g. "64 MiB".
     */
    public static String formatBytes(long bytes)
    {
        // Integer division rounds down, so 1572864 bytes give "1 MiB".
        return (bytes / (1024 * 1024)) + " MiB";
    }

    /**
     * The UTF-8 string in the length bytes at offset.
     */
    static String toString(byte[] data, int offset, int length)
    {
        try
        {
            return new String(data, offset, length, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
