package unnamed;

/**
 * 15640: sets a property of a section (section, key, value) and returns the value it replaced,
 * or an empty string.
 */
public class StringLookupOperation extends BaseCommand
{
    private final SectionedProperties properties;

    public StringLookupOperation(SectionedProperties properties)
    {
        // Three string parameters, in order: section, key, value.
        super(22, new int[] { 22, 22, 22 });
        this.properties = properties;
    }

    public Status execute(ContextStore context, Object[] params)
    {
        String previous = properties.setProperty((String)params[0], (String)params[1],
            (String)params[2]);
        // No previous value gives an empty string, so callers never get null.
        return new StatusValue(previous != null ? previous : "");
    }
}
