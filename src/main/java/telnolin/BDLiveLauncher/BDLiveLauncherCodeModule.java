/*
 * Code module entry for the launcher. init stores the Xlet context in a static field and hands it
 * to the shared VenueClient. getBDLiveLauncherApi lazily creates the one API object that wrappers
 * call, and terminate shuts down the debug log.
 */
package telnolin.BDLiveLauncher;

import com.taldenia.codemoduleapi.CodeModuleManagerApi;
import com.taldenia.codemoduleapi.TelnoLinApi;
import com.draratro.venue.DebugLog;
import com.draratro.venue.VenueClient;

import javax.tv.xlet.XletContext;

import telnolin.BDLiveLauncher.api.BDLiveLauncherApi;
import telnolin.BDLiveLauncher.api.BDLiveLauncherCodeModuleApi;

public class BDLiveLauncherCodeModule implements BDLiveLauncherCodeModuleApi {
    private BDLiveLauncherApiImpl apiImpl;
    public static XletContext context = null;

    public static int Version = 1;

    public BDLiveLauncherApi getBDLiveLauncherApi() {
        if (null == this.apiImpl)
            this.apiImpl = new BDLiveLauncherApiImpl();

        return apiImpl;
    }

    public void init(TelnoLinApi api, CodeModuleManagerApi codeModuleManagerApi) {
        try {
            // The context is stored before the client is initialized, so code reading the static
            // field can see it; any failure here is only logged, never rethrown.
            context = codeModuleManagerApi.getXletContext();
            // Start the venue client
            VenueClient.getInstance().initialize(context);
            // Log that we started
            String message = "BDLive Launcher Version: 2.0.1 Venue";
            DebugLog.info(message);

        } catch (Throwable e) {
            DebugLog.logException(e);
        }
    }

    public void terminate() {
        // close the logs
        try {
            DebugLog.shutdown();
        } catch (Throwable e) {
            String message = e.getMessage();
            DebugLog.info(message);
        }
    }

}
