/*
 * Flushes the settings section named by a String argument, with a boolean taken from an Integer
 * argument, and returns the resulting code.
 */
package unnamed;

public class BooleanSettingCommand extends BaseCommand {

    public BooleanSettingCommand(SectionedProperties sectionedproperties) {
        super(21, new int[] {
            22, 21
        });
        settings = sectionedproperties;
    }

    public Status execute(ContextStore contextstore, Object aobj[]) {
        String s = (String)aobj[0];
        int i = ((Integer)aobj[1]).intValue();
        // Only 1 counts as true, and 0, 2 or any other value passes false.
        return new IntStatus(settings.flushSection(s, i == 1));
    }

    private final SectionedProperties settings;
}
