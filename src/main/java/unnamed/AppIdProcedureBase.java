/*
 * Base for commands that resolve applications through a shared AppManager. Subclasses pass their
 * status code and parameter types up to BaseCommand, then read the name-keyed map or look up an
 * AppID by int.
 */
package unnamed;

import java.util.Map;

import org.dvb.application.AppID;

public abstract class AppIdProcedureBase extends BaseCommand {
	private final AppManager provider;

    public AppIdProcedureBase(AppManager provider, final int statusCode, int[] formalParameterTypes) {
    	super(statusCode, formalParameterTypes);
    	this.provider = provider;
    }
    
	protected Map getApps() {
		return provider.getAppsByName();
	}

    protected AppID getAppId(final int id) {
    	return provider.findAppIdByAid(id);
    }
   
}
