package unnamed;

/**
 * Implements a sequential state for a byte array. Returns a sequence
 * of different types from the byte array, logically translating byte
 * patterns into interpreted values.
 */
public class BitReader implements EventSource {

    /**
     * Reads are not bounds-checked here; going past the end throws ArrayIndexOutOfBoundsException
     * or IndexOutOfBoundsException.
     */
    protected final byte[] data;
    private final String name;
    private int position = 0;

    public BitReader(String label, byte[] data) {
        this.name = label;
        this.data = data;
    }

    public String getName() {
        return this.name;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final void setPosition(int offset) {
        this.position = offset;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void skip(int len) {
        this.position += len;
    }

    /**
     * position moves only after the copy succeeds, so a failed read leaves it unchanged.
     */
    public byte[] readBytes(int len) {
        byte[] rval = new byte[len];
        System.arraycopy(this.data, this.position, rval, 0, len);
        this.position+= len;
        return rval;
    }

    /**
     * The bytes from the current position to the end; the position does not move.
     */
    public byte[] readRest() {
        byte[] rval = new byte[this.data.length - this.position];
        System.arraycopy(this.data, this.position, rval, 0, rval.length);
        return rval;
    }

    /**
     * The font a text object starts with until its font resource is bound; no bytes are read.
     */
    public SubtitleRenderer readFilter() {
        return new DefaultTextFont();
    }

    public final byte readByte() {
        return this.data[this.position++];
    }

    /**
     * Masking turns a byte of -1 into 255.
     */
    public final int readUnsignedByte() {
        return this.data[this.position++] & 255;
    }

    public final int readUnsignedByteAt(int pos) {
        return this.data[pos] & 255;
    }

    public final short readShort() {
        short val = BigEndianReader.readShort(data, this.position);
        this.position+=2;
        return val;
    }

    public final short readShortAt(int pos) {
        return BigEndianReader.readShort(data, pos);
    }

    /**
     * Masking turns a short of -1 into 65535.
     */
    public final int readUnsignedShort() {
        int val = BigEndianReader.readShort(data, this.position) & 65535;
        this.position+=2;
        return val;
    }

    public final int readInt() {
        int val = BigEndianReader.readInt(data, this.position);
        this.position+=4;
        return val;
    }

    public final int readIntAt(int index) {
        return BigEndianReader.readInt(this.data, index);
    }

    public final String readString() {
        int size = BigEndianReader.readInt(this.data, this.position);
        this.position+=4;

        if (size==0) return "";
        return readStringAt(size);
    }

    public final String readStringAt(int offset) {
        return BigEndianReader.readString(this.data, offset);
    }

    /**
     * After this, readByte and readUnsignedByte index -1 and throw until setPosition is called.
     */
    public void execute() {
        this.position = -1;
    }

}
