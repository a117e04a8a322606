package unnamed;

/**
 * A script operation: run with the context store and its arguments, it returns a status.
 */
public interface Operation
{
    /** Parameter types for one string argument. */
    int[] supportedIds = { 22 };

    /** Parameter types for one int argument. */
    int[] fallbackIds = { 21 };

    Status execute(ContextStore state, Object[] params);

    /** Returns the number of parameters. */
    int getObjectId();

    /** Returns the return type (21 int, 22 string). */
    int getFunctionId();

    /**
     * Uses the same codes as the return type: 21 for int, 22 for string.
     */
    int[] getParamTypes();

    Status process(Status status);
}
