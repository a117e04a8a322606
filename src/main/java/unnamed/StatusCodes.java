/*
 * Holds shared, reusable status constants: 0 for success, a distinct negative code for each
 * failure. The private constructor prevents instances.
 */
package unnamed;

/**
 * The statuses ResultMapper gives for the common operation codes.
 */
public final class StatusCodes
{
    public static final Status RESULT_OK = new IntStatus(0);
    public static final Status RESULT_BUSY = new IntStatus(-100);
    public static final Status RESULT_NOT_FOUND = new IntStatus(-5);
    public static final Status RESULT_FAILED = new IntStatus(-4);
    public static final Status RESULT_UNSUPPORTED = new IntStatus(-2);
    public static final Status RESULT_TIMEOUT = new IntStatus(-6);

    private StatusCodes()
    {
    }
}
