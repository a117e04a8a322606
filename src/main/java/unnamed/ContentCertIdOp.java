/*
 * Reads the content certificate ID from ContentAttribute and returns, as an IntStatus, the int
 * that BigEndianReader2 reads from offset 0.
 */
package unnamed;

import com.aacsla.bluray.online.ContentAttribute;

public class ContentCertIdOp extends BaseCommand
{
    public ContentCertIdOp()
    {
        super(21, new int[0]);
    }

    @Override
	public Status execute(ContextStore context, Object[] args)
    {
       byte[] certId =  new ContentAttribute().getContentCertID();
       
       int value = BigEndianReader2.readBigEndianInt(certId,0);
        
       
        return new IntStatus(value);
    }

}
