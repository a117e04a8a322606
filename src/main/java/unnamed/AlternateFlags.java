package unnamed;

/**
 * The state code of a button (property 0x619): bit 0x1 shows the alternate look, bit 0x2 the
 * toggled state of a two-state button.
 */
public final class AlternateFlags {
    private static final int ALTERNATE = 0x1;
    private static final int TOGGLED = 0x2;

    private AlternateFlags() {
    }

    public static boolean isAlternateCode(int code) {
        // Any other bits of the code are ignored.
        return (code & ALTERNATE) != 0;
    }

    public static boolean isToggledCode(int code) {
        return (code & TOGGLED) != 0;
    }

    public static int toCode(boolean alternate, boolean toggled) {
        // The inverse of the two checks: toCode(true, true) is 0x3, toCode(false, true) is 0x2.
        return (alternate ? ALTERNATE : 0) | (toggled ? TOGGLED : 0);
    }
}
