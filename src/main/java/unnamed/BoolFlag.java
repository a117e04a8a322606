package unnamed;

/**
 * A flag value posted to scripts, as its code 1 or 0.
 */
public final class BoolFlag
{
    public static final BoolFlag TRUE = new BoolFlag(1);
    public static final BoolFlag FALSE = new BoolFlag(0);

    private final int code;

    /**
     * Private, so TRUE and FALSE are the only instances.
     */
    private BoolFlag(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }
}
