/*
 * Reads the DVB application database for the applications of the current service. getAppsByName
 * builds a name-sorted map from names to AppIDs, findAppIdByAid scans for one AID, and the started
 * checks ask the AppProxy for its state. Each method fetches the database again instead of caching
 * it.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;

import org.dvb.application.AppAttributes;
import org.dvb.application.AppID;
import org.dvb.application.AppProxy;
import org.dvb.application.AppsDatabase;
import org.dvb.application.CurrentServiceFilter;

public class AppManager
{

    public AppManager()
    {
    }

    public Map getAppsByName()
    {
        AppsDatabase database = AppsDatabase.getAppsDatabase();
        Enumeration enumeration = database.getAppIDs(new CurrentServiceFilter());
        // A TreeMap keeps the names in sorted order. If two applications share a name, the AppID
        // seen last replaces the earlier one.
        Map map = new TreeMap();
        while(enumeration.hasMoreElements()) {
            AppID appid = (AppID)enumeration.nextElement();
            AppAttributes appattributes = database.getAppAttributes(appid);
            map.put(appattributes.getName(),appid);
        }
        return map;
    }

    public AppID findAppIdByAid(int aid)
    {
        AppsDatabase database = AppsDatabase.getAppsDatabase();
        Enumeration enumeration = database.getAppIDs(new CurrentServiceFilter());
        AppID appid;
        // Linear scan that returns the first AppID whose AID matches. It returns null when the
        // enumeration runs out, including when it is empty.
        do {
            if(!enumeration.hasMoreElements()) {
                return null;
            }
            appid = (AppID)enumeration.nextElement();
        } while(appid.getAID() != aid);
        return appid;
    }

    /**
     * True in state code 0 (AppProxy.STARTED); any other state counts as not started.
     */
    public boolean isAppStarted(AppID appid)
    {
        AppProxy appproxy = AppsDatabase.getAppsDatabase().getAppProxy(appid);
        return isStartedState(appproxy.getState());
    }

    public boolean isAppNotStarted(AppID appid)
    {
        return !isAppStarted(appid);
    }

    public AppProxy getAppProxy(AppID appid)
    {
        return AppsDatabase.getAppsDatabase().getAppProxy(appid);
    }

    /**
     * A missing AID passes null on to getAppProxy.
     */
    public AppProxy getAppProxyByAid(int aid)
    {
        return getAppProxy(findAppIdByAid(aid));
    }

    /**
     * The single test used by both isAppStarted and isAppNotStarted, so an override here changes
     * both.
     */
    protected boolean isStartedState(int state)
    {
        return state == AppProxy.STARTED;
    }
}
