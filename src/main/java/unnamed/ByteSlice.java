/*
 * Holds a view of part of a byte array, given by offset and length, together with the EventBuffer
 * it came from.
 */
package unnamed;

/** Read-only, zero-copy subset of data. */
class ByteSlice {
    private final byte[] data;

    private final int offset;

    private final int length;

    private final EventBuffer owner;

    public ByteSlice(final EventBuffer owner, final byte[] data,
            final int offset, final int length) {
        this.owner = owner;
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    public byte[] getData() {
        // Returns the whole backing array, so callers must apply offset and length themselves.
        return this.data;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getLength() {
        return this.length;
    }
}
