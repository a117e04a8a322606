package unnamed;

/**
 * Base of the named SysControl modules.
 */
public abstract class NamedType implements ObjectLookup
{
    protected final String name;

    public NamedType(String name)
    {
        this.name = name;
    }

    public abstract Operation lookup(int id);
}
