package com.taldenia.client.runtime.startup;

/**
 * Optional module named by "app.startupModule", run once at start on the startup task queue; it
 * reports its end through {@link StartupManager#finished()}.
 */
public interface StartupModule {

	/**
	 * Gives the module the manager it calls back into.
	 */
	void init(StartupManager manager);

	void start();

	void titleStarted(int titleNumber);
}
