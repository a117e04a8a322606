package com.taldenia.codemoduleapi;

/**
 * Binds a code module to script calls: checks the manager's API version, then runs functions by
 * numeric id, reading their arguments through the TelnoLinApi.
 */
public interface CodeModuleWrapper {
	/**
	 * False means the module does not fit this API version.
	 */
	public boolean validate(String version);

	public String getName();

	/**
	 * Binds the module to the script API; false means binding failed.
	 */
	public boolean init(TelnoLinApi api, CodeModuleApi codeModuleApi);

	public CodeModuleApi getCodeModule();

	/**
	 * Returns the function's result (Integer or String), or an Exception for an unknown id.
	 */
	public Object executeFunction(int ord);
}
