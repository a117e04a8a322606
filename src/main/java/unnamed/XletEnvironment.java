/*
 * Gives static access to xlet properties, disc identity and per-disc settings. getOrgId, getAppId
 * and isResourceDisabled read fields that only initialize sets. getBindingPath joins the binding
 * root, organisation id and disc id, each followed by the separator, so root "R", org "O" and disc
 * "D" with "/" give "R/O/D/".
 */
package unnamed;

import java.io.File;

import javax.tv.xlet.XletContext;

import org.bluray.ti.DiscManager;

public class XletEnvironment
{
    private static PropertiesConfig discListener;
    private static XletContext xletContext;
    
    public static void initialize(final XletContext xc, final PropertiesConfig listener) {
        XletEnvironment.discListener = listener;
        XletEnvironment.xletContext = xc;
    }
    
    public static String getOrgId() {
        return (String)XletEnvironment.xletContext.getXletProperty("dvb.org.id");
    }
    
    public static String getAppId() {
        return (String)XletEnvironment.xletContext.getXletProperty("dvb.app.id");
    }
    
    public static String getDiscId() {
        return DiscManager.getDiscManager().getCurrentDisc().getId();
    }
    
    public static String getBindingRoot() {
        return System.getProperty("bluray.bindingunit.root");
    }
    
    public static String getBindingPath() {
        return new StringBuffer().append(getBindingRoot()).append(File.separator).append(getOrgId()).append(File.separator).append(getDiscId()).append(File.separator).toString();
    }
    
    /**
     * Returns false when the region code is above disable.resource.profile (default 1) or when
     * disable.resources.count is 0. Otherwise it checks the keys disable.resource.0 up to count-1,
     * ignoring case; with count 2 and region 1 it checks disable.resource.0 and
     * disable.resource.1.
     */
    public static boolean isResourceDisabled(final String resourceId) {
        final int count = XletEnvironment.discListener.getInt("disable.resources.count", 0);
        if (BluRayUtil.getRegionCode() > XletEnvironment.discListener.getInt("disable.resource.profile", 1)) {
            return false;
        }
        if (count == 0) {
            return false;
        }
        for (int i = 0; i < count; ++i) {
            final String disabledResource = XletEnvironment.discListener.getString(new StringBuffer().append("disable.resource.").append(Integer.toString(i)).toString(), "");
            if (disabledResource.equalsIgnoreCase(resourceId)) {
                return true;
            }
        }
        return false;
    }
}
