/*
 * Queued last by StartupManagerImpl.initialize, so the module's start() runs on the task queue's
 * thread only after its init and the path set-up have finished.
 */
package com.taldenia.client.runtime.startup;

/**
 * Calls start() on the startup module.
 * 
 */
class StartModuleTask implements Runnable {

	StartModuleTask(StartupManagerImpl manager, StartupModule module) {
		this.manager = manager;
		this.module = module;
	}

	public void run() {
		module.start();
	}

	private final StartupModule module;
	private final StartupManagerImpl manager;
}
