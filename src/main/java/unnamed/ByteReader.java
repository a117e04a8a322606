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

}
