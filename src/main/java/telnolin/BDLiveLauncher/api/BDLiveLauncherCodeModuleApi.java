/*
 * Code module contract that also hands out the launcher API object.
 */
package telnolin.BDLiveLauncher.api;

import com.taldenia.codemoduleapi.CodeModuleApi;

public interface BDLiveLauncherCodeModuleApi extends CodeModuleApi {
	public BDLiveLauncherApi getBDLiveLauncherApi();
}
