package unnamed;

/**
 * Shared do-nothing event source; execute (release) has no effect.
 */
public class NoResourceImpl
    implements EventSource
{

    public static final EventSource INSTANCE = new NoResourceImpl();

    private NoResourceImpl()
    {
    }

    public String toString()
    {
        return "NoResource";
    }

    public String getName()
    {
        return toString();
    }

    public void execute()
    {
    }

}
