/*
 * Immutable holder of an index, an offset, a length and an untyped payload, all set once in the
 * constructor.
 */
package unnamed;

public class Selection {

    private final int index;
    private final int offset;
    private final int length;
    private final Object payload;

    /**
     * The parameter named code is stored as the offset and common as the length.
     */
    public Selection(int index, int code, int common, Object payload) {
        this.index = index;
        this.offset = code;
        this.length = common;
        this.payload = payload;
    }

    public int getIndex() {
        return index;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    public Object getPayload() {
        return payload;
    }

}
