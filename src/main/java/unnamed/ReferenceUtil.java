/*
 * Static checks on integer parameter-type codes plus shared boxed codes; the private constructor
 * prevents instances.
 */
package unnamed;

public final class ReferenceUtil {

    public static final Integer CODE_21 = new Integer(21);
    public static final Integer CODE_22 = new Integer(22);
    public static final Integer CODE_28 = new Integer(28);
    public static final Integer CODE_29 = new Integer(29);

    private ReferenceUtil() {}

    public static boolean isSimpleType(int parameterType) {
        // Codes 14 and 15 fall between the two ranges and are not simple.
        return (parameterType >= 6 && parameterType <= 13) ||
                (parameterType >= 16 && parameterType <= 20);
    }

    /**
     * Tests bit 15, while hasSecondFlag tests bit 14.
     */
    public static boolean hasHighFlag(int parameterType) {
        return (parameterType & 32768) != 0;
    }

    public static boolean hasSecondFlag(int parameterType) {
        return (parameterType & 16384) != 0;
    }

}
