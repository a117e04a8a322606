package unnamed;

/**
 * Base of the named SysControl modules. Nothing reads a module's name back, so it is not kept.
 */
public abstract class NamedType implements ObjectLookup
{
    public NamedType(String name)
    {
    }

    /**
     * Returns null for ids the module does not handle, as ObjectLookup requires.
     */
    public abstract Operation lookup(int id);
}
