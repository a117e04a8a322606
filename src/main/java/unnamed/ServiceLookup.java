/*
 * Maps an operation id to its operation object: 15050 gets one TitleStartCommand, built with the
 * xlet context on the first lookup and returned again on each later one.
 */
package unnamed;

import javax.tv.xlet.XletContext;

/**
 * Title operations: 15050 start a title by number.
 */
public class ServiceLookup extends NamedType
{
    private final XletContext xletContext;
    private TitleStartCommand titleStartOp;

    public ServiceLookup(XletContext xletContext)
    {
        super("TITLE");
        this.xletContext = xletContext;
    }

    public Operation lookup(int id)
    {
        switch (id)
        {
            case 15050:
                if (titleStartOp == null)
                {
                    titleStartOp = new TitleStartCommand(xletContext);
                }
                return titleStartOp;
            // Any id other than 15050 gives null.
            default:
                return null;
        }
    }
}
