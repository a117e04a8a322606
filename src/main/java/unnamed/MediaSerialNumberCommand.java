/*
 * Parameterless command 21 that fetches the byte array from MediaAttribute.getPMSN and returns, as
 * an IntStatus, the big-endian int read from offset 0.
 */
package unnamed;

import com.aacsla.bluray.online.MediaAttribute;

public class MediaSerialNumberCommand extends BaseCommand {

    public MediaSerialNumberCommand() {
        super(21, new int[0]);
    }

    public Status execute(ContextStore state, Object[] params) {
        final MediaAttribute attr = new MediaAttribute();
        final byte[] sn = attr.getPMSN();
        final int value =
            BigEndianReader2.readBigEndianInt(sn, 0);

        return new IntStatus(value);
    }
}
