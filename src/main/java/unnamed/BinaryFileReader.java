package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads from an in-memory copy of the file. Call load() before any read or peek, or data is still
 * null. Positions are not bounds-checked, so reading past the end throws
 * ArrayIndexOutOfBoundsException.
 */
public class BinaryFileReader {
 
    private final FileInputStream stream;
    private byte[] data;
    private int position = 0;

    public BinaryFileReader(File f)
        throws FileNotFoundException {
        stream = new FileInputStream(f);
    }

    /**
     * Reads the whole file into memory; a file stream of the player need not report its length
     * through available().
     */
    public void load()
        throws IOException {
        data = StreamUtils.readAll(stream);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void skip(int numberOfBytes) {
        position += numberOfBytes;
    }

    public String readString(int length) {
        byte[] tmpBytes = new byte[length];
        System.arraycopy(data, position, tmpBytes, 0, length);
        // Decodes with the platform default charset.
        String res = new String(tmpBytes);
        position += length;
        return res;
    }

    /**
     * Reads a big-endian 32-bit value.
     */
    public int readInt() {
        // The first byte is not masked, so its sign carries into the result. Bytes FF FF FF FE
        // give -2.
        int res = (data[position] << 24) + ((data[position + 1] & 255) << 16)
            + ((data[position + 2] & 255) << 8) + (data[position + 3] & 255);
        position += 4;
        return res;
    }

    /**
     * Reads a big-endian 64-bit value.
     */
    public long readLong() {
        long res = 0;
        for (int i = 0; i < 8; i++) {
            // Masking stops each byte from sign-extending before it is added.
            res = (res << 8) + (data[position + i] & 255);
        }
        position += 8;
        return res;
    }

    /**
     * Reads a big-endian 16-bit value.
     */
    public int readShort() {
        // The high byte is sign-extended, so FF 00 gives -256, not 65280.
        int res = (data[position] << 8) + (data[position + 1] & 255);
        position += 2;
        return res;
    }

    public byte readByte() {
        return data[position++];
    }

    /**
     * Returns the current byte without advancing the position.
     */
    public byte peekByte() {
        return data[position];
    }
}
