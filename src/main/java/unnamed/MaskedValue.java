package unnamed;

/**
 * Represents a masked value.
 * 
 */

public class MaskedValue {
    
    /**
     * The mask is a public mutable static, so a change affects only instances built afterwards;
     * existing values keep their old masking.
     */
    public static int MASK = 0xffff;
    private final int value;

    public MaskedValue(int value) {
        super();
        // The value is masked once here, so getValue, equals and hashCode all see the same bits,
        // e.g. 0x12345 is stored as 0x2345.
        this.value = applyMask(value);
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Is the highest bit set?
     * @return true if the highest bit is set, false otherwise.
     */
    public final boolean hasHighBit() {
        return isHighBitSet(this.value);
    }

    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ( !(obj instanceof MaskedValue)) {
            return false;
        }
        MaskedValue wanted = (MaskedValue)obj;
        return (this.value == wanted.getValue());
    }

    public int hashCode() {
        int result = 47;
        result = 31 * result + this.value;
        return result;
    }

    public final String toString() {
        StringBuffer b = new StringBuffer("0x");
        b.append(Integer.toHexString(this.value));
        return b.toString();
    }

    /**
     * Does the given value have the high bit set?
     * @param value an integer value
     * @return true if the high bit is set, false otherwise.
     */
    public static boolean isHighBitSet(int value) {
        // Bit 15 is tested directly, so the result is the same whether or not the value has been
        // masked.
        int h = (value & 0x8000);
        return h != 0;
    }

    /**
     * Is the masked value equal to one?
     * @param value an integer value.
     * @return true if the masked value is one, false otherwise.
     */
    public static boolean hasFlagOne(int value) {
        // Masking first means 0x10001 also counts as one.
        return (applyMask(value) == 0x01);
    }

    private static int applyMask(int value) {
        return (value & MASK);
    }
}
