/*
 * Registers a service type named DISC and maps its two operation codes to operation objects,
 * creating each on first lookup and returning that same instance on later lookups.
 */
package unnamed;

/**
 * Disc service type. Lazily creates and returns the operations it supports.
 */
public class DiscServiceRegistry extends NamedType {

    private GetDiscIdFunction getDiscIdFunction;

    private ExpectDiscCommand expectDiscCommand;

    /**
     * Constructor
     */
    public DiscServiceRegistry() {
        super("DISC");
    }

    public Operation lookup(final int operation) {
        Operation operationObject;

        switch (operation) {
        case 0x3AB1:
            // Each operation object is created at most once per registry and then reused.
            if (null == expectDiscCommand)
                expectDiscCommand = new ExpectDiscCommand();
            operationObject = expectDiscCommand;
            break;

        case 0x3AB2:
            if (null == getDiscIdFunction)
                getDiscIdFunction = new GetDiscIdFunction();
            operationObject = getDiscIdFunction;
            break;

        // Any other code yields null, so callers must check the result before using it.
        default:
            operationObject = null;
            break;
        }

        return operationObject;
    }
}
