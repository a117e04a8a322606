/*
 * Maps APPLICATION operation ids to operation objects, building each on its first lookup and
 * keeping it for later ones. The xlet context and property store given at construction go to the
 * operations that need them.
 */
package unnamed;

import javax.tv.xlet.XletContext;

/**
 * Application operations: 15060 read an xlet property, 15061 launch an application by id or
 * name, 15062 the number of applications by name.
 */
public class AppServices extends NamedType
{
    /**
     * Passed only to the launch operation; the property store goes only to the property operation.
     */
    private final XletContext xletContext;
    private final XletPropertyStore propertyStore;
    private GetXletPropertyHandler propertyOp;
    private LaunchAppCommand launchOp;
    private MapSizeOp appCountOp;

    public AppServices(XletContext xletContext, XletPropertyStore propertyStore)
    {
        super("APPLICATION");
        this.xletContext = xletContext;
        this.propertyStore = propertyStore;
    }

    public Operation lookup(int id)
    {
        switch (id)
        {
            case 15060:
                if (propertyOp == null)
                {
                    propertyOp = new GetXletPropertyHandler(propertyStore);
                }
                return propertyOp;
            case 15061:
                if (launchOp == null)
                {
                    // The launch and count operations each get their own AppManager, created at
                    // that first lookup.
                    launchOp = new LaunchAppCommand(xletContext, new AppManager());
                }
                return launchOp;
            case 15062:
                if (appCountOp == null)
                {
                    appCountOp = new MapSizeOp(new AppManager());
                }
                return appCountOp;
            // Any other id gives null.
            default:
                return null;
        }
    }
}
