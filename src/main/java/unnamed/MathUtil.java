package unnamed;

/**
 * Small integer helpers.
 */
public final class MathUtil {
    private MathUtil() {
    }

    /** The value, moved into the range min..max. */
    public static int clamp(int value, int min, int max) {
        // If min > max the result is always min; e.g. clamp(5, 0, 3) gives 3.
        return Math.max(min, Math.min(max, value));
    }
}
