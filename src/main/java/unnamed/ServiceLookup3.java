package unnamed;

/**
 * Finds the operation for an id among the loaded SysControl modules.
 */
public abstract class ServiceLookup3
{
    /**
     * Returns the Operation for id; implementations supply the search.
     */
    public abstract Operation findOperation(int id);
}
