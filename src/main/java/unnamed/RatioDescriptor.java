/*
 * Stream description extended with an offset and a ratio of two ints.
 */
package unnamed;

public class RatioDescriptor extends StreamInfo {
    private final int sourceWidth;
    private final int numerator;
    private final int denominator;
    private final int offset;
    private final int count;

    public RatioDescriptor(int id, int type, String name, String label, int flags, int sourceWidth, int numerator,
            int denominator, int offset, int count) {
        super(id, type, name, label, flags);
        this.sourceWidth = sourceWidth;
        this.numerator = numerator;
        this.denominator = denominator;
        this.offset = offset;
        this.count = count;
    }

    public int getOffset() {
        return offset;
    }

    public float getRatio() {
        // Float division, so 16 over 9 gives about 1.778, and a zero denominator yields infinity
        // or NaN instead of throwing.
        return (float) numerator / (float) denominator;
    }
}
