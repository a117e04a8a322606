package unnamed;

/**
 * A SysControl module: maps an operation id to its operation, or null when it does not handle it.
 */
public interface ObjectLookup
{
    /**
     * A null result means the id is not handled, not an error.
     */
    Operation lookup(int id);
}
