package com.taldenia.codemoduleapi;

/**
 * A code module loaded from a plug-in JAR: started with the script API and the manager, stopped
 * at shutdown.
 */
public interface CodeModuleApi {
	/**
	 * Receives the script API and the manager; terminate ends the module at shutdown.
	 */
	public void init(TelnoLinApi api, CodeModuleManagerApi codeModuleManagerApi);

	public void terminate();
}
