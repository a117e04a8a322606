/*
 * Command that formats its Integer parameter as lowercase hexadecimal without leading zeros, for
 * example 255 gives "ff" and -1 gives "ffffffff". A null parameter makes intValue throw, and that
 * exception yields "#E_UNKNOWN".
 */
package unnamed;

public class IntToHexCommand extends BaseCommand {
    public IntToHexCommand() {
        super(22, Operation.fallbackIds);
    }

    public Status execute(ContextStore context, Object[] params) {
        Integer intValue = (Integer) params[0];
        String value = null;

        try {
            value = Integer.toHexString(intValue.intValue());
        } catch (Exception ex) {
            return new StatusValue("#E_UNKNOWN");
        }

        return new StatusValue(value);
    }
}
