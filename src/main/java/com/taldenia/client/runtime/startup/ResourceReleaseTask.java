/*
 * Queued by StartupManagerImpl.requestStart only while no startup module is active; running it
 * calls start() on the manager's SplashScreen on the queue's thread.
 */
package com.taldenia.client.runtime.startup;

/**
 * Starts the splash screen.
 *
 */
class ResourceReleaseTask implements Runnable {

	ResourceReleaseTask(StartupManagerImpl manager) {
		this.manager = manager;
	}

	public void run() {
		StartupManagerImpl.getApplicationManager(manager).start();
	}

	private final StartupManagerImpl manager;
}
