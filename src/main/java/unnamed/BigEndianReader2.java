/*
 * Reads four bytes starting at startOffset as one big-endian int.
 */
package unnamed;

public class BigEndianReader2 {
    public static int readBigEndianInt(byte[] data, int startOffset) throws ArrayIndexOutOfBoundsException {
        int total = 0;
        for (int i = 0; i < 4; i++) {
            int shift = i * 8;
            // data[startOffset+3] is the lowest byte: bytes 00 00 01 02 give 2 + (1<<8) = 258.
            int raw = data[startOffset + (3 - i)] & 255;
            total += raw << shift;
        }
        return total;
    }

    private BigEndianReader2() {
    }
}
