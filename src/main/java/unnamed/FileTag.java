package unnamed;

/**
 * A non-negative integer tag.
 */

public class FileTag {

    // =========================================================================
    // Static Constants
    // =========================================================================

    /**
     * Tag with the value zero.
     */
    public static final FileTag ZERO = new FileTag(0);

    /**
     * Tag with the value zero, used for no tag.
     */
    public static final FileTag NONE = new FileTag(0);

    /**
     * Tag with the value one.
     */
    public static final FileTag ONE = new FileTag(1);

    // =========================================================================
    // Private Data
    // =========================================================================

    /**
     * The tag value as integer.
     */
    private final int value;

    // =========================================================================
    // Constructor
    // =========================================================================

    /**
     * Constructor specifying the tag value; negative values become zero.
     *
     * @param value the integer value
     */
    public FileTag(final int value) {
        // Clamps negatives to zero, so a stored value is never negative.
        this.value = value > 0 ? value : 0;
    }

    // =========================================================================
    // Public Methods
    // =========================================================================

    /**
     * Tests if the tag represents a zero value.
     *
     * @return true if the tag has a zero value
     */
    public final boolean isZero() {
        // Since the value is never negative, this is the same as equality with zero.
        return value <= 0;
    }

    /**
     * Tests if the tag represents a 1 value.
     *
     * @return true if the tag has the value 1
     */
    public final boolean isOne() {
        return value == 1;
    }

    /**
     * Tests if the tag represents a -1000 value.
     *
     * @return true if the tag has the value -1000
     */
    public final boolean isMinus1000() {
        // Always false, because negative inputs are clamped to zero.
        return value == -1000;
    }

    /**
     * Tests if the tag represents a -3000 value.
     *
     * @return true if the tag has the value -3000
     */
    public final boolean isMinus3000() {
        // Always false for the same reason.
        return value == -3000;
    }


    /**
     * Returns the tag value.
     *
     * @return the integer tag value
     */
    public final int getValue() {
        return value;
    }

    // =========================================================================
    // Object Class Method Overrides
    // =========================================================================

    /**
     * Tests if the other value has the same scalar primitive.
     *
     * @param arg the argument to test
     * @return true if the argument has the same primitive
     */
    public boolean equals(final Object arg) {
        // ZERO and NONE are distinct objects but compare equal.
        return arg instanceof FileTag && ((FileTag) arg).value == value;
    }

    /**
     * Returns the hash code value.
     *
     * @return the scalar primitive value.
     */
    public int hashCode() {
        return value;
    }

    /**
     * Returns the format file tag as a string.
     *
     * @return the tag to string
     */
    public String toString() {
        return new StringBuffer().append("FileTag[").append(value).append("]").toString();
    }
}
