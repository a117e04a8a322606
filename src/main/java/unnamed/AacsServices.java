/*
 * Maps AACS operation ids to operation objects under the type name "AACS". Each operation is
 * created on its first lookup and the same instance is returned after that.
 */
package unnamed;

/**
 * AACS identity operations: 15027 device binding id, 15028 content certificate id, 15029 media
 * serial number.
 */
public class AacsServices extends NamedType
{
    /**
     * Each field stays null until its id is first looked up, then holds the operation reused by
     * later lookups.
     */
    private DeviceBindingFunction deviceBindingOp;
    private ContentCertIdOp contentCertOp;
    private MediaSerialNumberCommand serialNumberOp;

    public AacsServices()
    {
        super("AACS");
    }

    /**
     * Returns null for any other id, so a caller can tell an unsupported operation from a
     * supported one.
     */
    public Operation lookup(int id)
    {
        switch (id)
        {
            case 15027:
                if (deviceBindingOp == null)
                {
                    deviceBindingOp = new DeviceBindingFunction();
                }
                return deviceBindingOp;
            case 15028:
                if (contentCertOp == null)
                {
                    contentCertOp = new ContentCertIdOp();
                }
                return contentCertOp;
            case 15029:
                if (serialNumberOp == null)
                {
                    serialNumberOp = new MediaSerialNumberCommand();
                }
                return serialNumberOp;
            default:
                return null;
        }
    }
}
