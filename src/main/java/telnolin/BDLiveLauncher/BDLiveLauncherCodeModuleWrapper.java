/*
 * Bridges the host script interpreter to the launcher API. init keeps the host API and the code
 * module, and executeFunction maps a function id to an invoke method. Each invoke method reads its
 * script arguments from the host parser, starting at slot 8 and stepping by 2. It then calls the
 * matching method on the module's API object and returns its Integer result. init must run before
 * executeFunction, since the invoke methods use both stored references.
 */
package telnolin.BDLiveLauncher;

import com.taldenia.codemoduleapi.CodeModuleApi;
import com.taldenia.codemoduleapi.CodeModuleWrapper;
import com.taldenia.codemoduleapi.TelnoLinApi;

import telnolin.BDLiveLauncher.api.BDLiveLauncherCodeModuleApi;

public class BDLiveLauncherCodeModuleWrapper implements CodeModuleWrapper {

    public static final String NAME = "BDLiveLauncher";
    private BDLiveLauncherCodeModuleApi codeModule;
    /**
     * Static, so every wrapper instance shares the API given to the most recent init call.
     */
    private static TelnoLinApi telnoLinApi;

    public boolean validate(String version) {
        return version.equals("1.0.0.0");
    }

    public String getName() {
        return NAME;
    }

    public boolean init(TelnoLinApi api, CodeModuleApi codeModuleApi) {
        telnoLinApi = api;
        // The cast throws ClassCastException unless the module implements
        // BDLiveLauncherCodeModuleApi; otherwise init returns true.
        codeModule = (BDLiveLauncherCodeModuleApi) codeModuleApi;
        return true;
    }

    public CodeModuleApi getCodeModule() {
        return codeModule;
    }

    public Object executeFunction(int ord) {
        switch (ord) {
            case 1:
                return this.invokeStart();
            case 2:
                return this.invokeStop();
            case 5:
                return this.invokeQuery();
            case 6:
                return this.invokeSetMode();
            case 7:
                return this.invokeSetTicks();
            case 8:
                return this.invokeSetNanos();
            // Ids 3, 4 and any other unlisted id get an Exception object as the return value; it
            // is returned, not thrown.
            default:
                return new Exception("Unknown function id " + ord);
        }
    }

    /**
     * Reads fourteen arguments; argument k, counting from 0, sits at slot 8 + 2k, so imsId, the
     * last, is read from slot 34.
     */
    Integer invokeStart() {
        // script arguments start at index 8, one every two slots
        int argIndex = 8;
        String org_id = telnoLinApi.parserGetStringArg(argIndex);
        argIndex += 2;
        int sub_id = telnoLinApi.parserGetIntArg(argIndex);
        argIndex += 2;
        String deployment_id = telnoLinApi.parserGetStringArg(argIndex);
        argIndex += 2;
        int session_id = telnoLinApi.parserGetIntArg(argIndex);
        argIndex += 2;
        int bd_player = telnoLinApi.parserGetIntArg(argIndex);
        argIndex += 2;
        String cpi_id = telnoLinApi.parserGetStringArg(argIndex);
        argIndex += 2;
        int cpi_version = telnoLinApi.parserGetIntArg(argIndex);
        argIndex += 2;
        int disc_id = telnoLinApi.parserGetIntArg(argIndex);
        argIndex += 2;
        String resource_mode = telnoLinApi.parserGetStringArg(argIndex);
        argIndex += 2;
        int begin_venue_tick = telnoLinApi.parserGetIntArg(argIndex);
        argIndex += 2;
        int begin_venue_tick_nsec = telnoLinApi.parserGetIntArg(argIndex);
        argIndex += 2;
        int end_venue_tick = telnoLinApi.parserGetIntArg(argIndex);
        argIndex += 2;
        int end_venue_tick_nsec = telnoLinApi.parserGetIntArg(argIndex);
        argIndex += 2;

        String imsId = telnoLinApi.parserGetStringArg(argIndex);

        // Integer arguments are turned into decimal strings for the API, so a sub_id of 42 is
        // passed as "42"; the result is 0, or -1 if the venue client threw.
        return codeModule.getBDLiveLauncherApi().startVenueSession(org_id, Integer.toString(sub_id), deployment_id,
                Integer.toString(session_id), Integer.toString(bd_player), cpi_id, Integer.toString(cpi_version),
                Integer.toString(disc_id), resource_mode, Integer.toString(begin_venue_tick),
                Integer.toString(begin_venue_tick_nsec), Integer.toString(end_venue_tick),
                Integer.toString(end_venue_tick_nsec), imsId);
    }

    Integer invokeStop() {
        int argIndex = 8;

        int status = telnoLinApi.parserGetIntArg(argIndex);

        return codeModule.getBDLiveLauncherApi().setVenueMode(status);
    }

    Integer invokeQuery() {
        int argIndex = 8;

        int ticks = telnoLinApi.parserGetIntArg(argIndex);

        // The single argument at slot 8 is passed as the tick rate; the result is the tick count
        // computed from registers 16 and 18.
        return codeModule.getBDLiveLauncherApi().setModeFromRegister(ticks);
    }

    Integer invokeSetMode() {
        int argIndex = 8;

        int ticks = telnoLinApi.parserGetIntArg(argIndex);
        argIndex += 2;
        int rate = telnoLinApi.parserGetIntArg(argIndex);

        // Arguments from slots 8 and 10 are passed, in that order, as the first and second
        // parameters.
        return codeModule.getBDLiveLauncherApi().setModeFromRegisterPair(ticks, rate);
    }

    Integer invokeSetTicks() {
        int argIndex = 8;

        int rate = telnoLinApi.parserGetIntArg(argIndex);
        argIndex += 2;
        int hi_index = telnoLinApi.parserGetIntArg(argIndex);
        argIndex += 2;
        int lo_index = telnoLinApi.parserGetIntArg(argIndex);

        // Rate, then high and low register numbers, come from slots 8, 10 and 12.
        return codeModule.getBDLiveLauncherApi().getTicksFromRegister(rate, hi_index, lo_index);
    }

    Integer invokeSetNanos() {
        int argIndex = 8;

        int ticks = telnoLinApi.parserGetIntArg(argIndex);
        argIndex += 2;
        int rate = telnoLinApi.parserGetIntArg(argIndex);
        argIndex += 2;
        int hi_index = telnoLinApi.parserGetIntArg(argIndex);
        argIndex += 2;
        int lo_index = telnoLinApi.parserGetIntArg(argIndex);

        return codeModule.getBDLiveLauncherApi().writeNanosToRegisters(ticks, rate, hi_index, lo_index);
    }

}
