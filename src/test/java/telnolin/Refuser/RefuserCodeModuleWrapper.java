package telnolin.Refuser;

import com.taldenia.codemoduleapi.CodeModuleApi;
import com.taldenia.codemoduleapi.CodeModuleWrapper;
import com.taldenia.codemoduleapi.TelnoLinApi;

/** Test plug-in built for another module API version: it refuses the manager's version. */
public class RefuserCodeModuleWrapper implements CodeModuleWrapper {
    public static int started = 0;

    public boolean validate(String version) {
        return version.equals("2.0.0.0");
    }

    public String getName() {
        return "Refuser";
    }

    public boolean init(TelnoLinApi api, CodeModuleApi codeModuleApi) {
        started++;
        return true;
    }

    public CodeModuleApi getCodeModule() {
        return null;
    }

    public Object executeFunction(int ord) {
        return Integer.valueOf(ord);
    }
}
