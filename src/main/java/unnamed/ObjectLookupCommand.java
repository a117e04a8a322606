package unnamed;

/**
 * This command looks up a property value in a SectionedProperties and returns it as a string.
 */
public class ObjectLookupCommand extends BaseCommand {
    private final SectionedProperties lookup;

    public ObjectLookupCommand(SectionedProperties lookup) {
        super(22, new int[] { 22, 22 });
        this.lookup = lookup;
    }

    public Status execute(ContextStore context, Object[] params) {
        String onQ = (String) params[0];
        String id = (String) params[1];

        // The first parameter picks the section and the second picks the key inside it.
        String ret = lookup.getProperty(onQ, id);
        if (ret == null) {
            // A missing key is reported as the marker string, not as an error status.
            return new StatusValue("#E_OBJECTNOTFOUND");
        }

        return new StatusValue(ret);
    }
}
