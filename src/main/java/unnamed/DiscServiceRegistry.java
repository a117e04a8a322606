package unnamed;

/**
 * Disc service type. Lazily creates and returns the operations it supports.
 */
public class DiscServiceRegistry extends NamedType {

    private GetDiscIdFunction sessionService;

    private ExpectDiscCommand contentService;

    /**
     * Constructor
     */
    public DiscServiceRegistry() {
        super("DISC");
    }

    /**
     * Creates each operation on first request and returns the same instance after that. Unknown
     * codes give null. The lazy creation is not synchronized.
     */
    public Operation lookup(final int operation) {
        Operation operationObject;

        switch (operation) {
        case 0x3AB1:
            if (null == contentService)
                contentService = new ExpectDiscCommand();
            operationObject = contentService;
            break;

        case 0x3AB2:
            if (null == sessionService)
                sessionService = new GetDiscIdFunction();
            operationObject = sessionService;
            break;

        default:
            operationObject = null;
            break;
        }

        return operationObject;
    }
}
