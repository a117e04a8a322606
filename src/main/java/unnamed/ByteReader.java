package unnamed;

/**
 * Random-access big-endian reads; the position field is never moved by these methods.
 */
public class ByteReader {

    private final byte[] data;
    private int position;

    public ByteReader(byte[] data) {
        this.position = 0;
        this.data = data;
    }

    public final byte byteAt(int offset) {
        return (byte)BigEndianReader.readByte(data, offset);
    }

    public final int intAt(int offset) {
        return BigEndianReader.readInt(data, offset);
    }

    /** The NUL-terminated UTF-8 string at offset. */
    public static String readCString(byte[] data, int offset) {
        return BigEndianReader.readString(data, offset);
    }

    public static String readString(byte[] data, int offset) {
        return BigEndianReader.readString(data, offset);
    }

    /** The index of the NUL byte ending the string at offset, or the data length. */
    public static int findStringEnd(byte[] data, int offset) {
        return BigEndianReader.findStringEnd(data, offset);
    }

    /** The UTF-8 string in the length bytes at offset. */
    public static String readFixedString(byte[] data, int offset, int length) {
        return BigEndianReader.toString(data, offset, length);
    }

    public static short readShort(byte[] data, int offset) {
        return BigEndianReader.readShort(data, offset);
    }

    public static int readUnsignedShort(byte[] data, int offset) {
        return BigEndianReader.readUnsignedShort(data, offset);
    }

    /** count big-endian 16 bit characters at offset. */
    public static char[] readCharArray(byte[] data, int offset, int count) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char) BigEndianReader.readUnsignedShort(data, offset + 2 * i);
        }
        return chars;
    }

    /** count big-endian 16 bit values at offset. */
    public static short[] readShortArray(byte[] data, int offset, int count) {
        short[] values = new short[count];
        for (int i = 0; i < count; i++) {
            values[i] = BigEndianReader.readShort(data, offset + 2 * i);
        }
        return values;
    }

}
