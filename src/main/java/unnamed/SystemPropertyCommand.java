/*
 * Returns the system property named by its one String argument, or an empty string when the
 * property is unset or reading it is denied.
 */
package unnamed;

public class SystemPropertyCommand extends BaseCommand {

    static  {
        logger = Logger.getLogger(SystemPropertyCommand.class);
    }

    public SystemPropertyCommand() {
        super(22, new int[] {
            22
        });
    }

    public Status execute(ContextStore contextstore, Object aobj[]) {
        String name = (String)aobj[0];
        String value = "";
        // Only SecurityException is caught, so a null or empty name throws from System.getProperty
        // and propagates.
        try{
            value = System.getProperty(name);
        } catch(SecurityException securityexception) {
            SystemPropertyCommand.logger.warn((new StringBuffer()).append("SecurityException while getting system property ").append(name).toString());
        }
        if(value == null)
            value = "";
        return new StatusValue(value);
    }

    private static final Logger logger;
}
