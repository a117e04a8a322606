/*
 * Command with no arguments that reads the device binding ID bytes and decodes them with the
 * platform default charset. It returns the result of NumberParser.parseOrDefault with 0 as the
 * default.
 */
package unnamed;

import com.aacsla.bluray.online.DeviceAttribute;

public class DeviceBindingFunction extends BaseCommand
{
    public DeviceBindingFunction()
    {
        super(21, new int[] {});
    }

    public Status execute(ContextStore store, Object[] args)
    {
        DeviceAttribute da = new DeviceAttribute();
        String dbindingIDStr = new String(da.getDeviceBindingID());
        int i = NumberParser.parseOrDefault(dbindingIDStr, 0);
        return new IntStatus(i);
    }
}
