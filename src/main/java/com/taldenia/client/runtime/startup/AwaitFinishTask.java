package com.taldenia.client.runtime.startup;

/**
 * This task runs after the {@link StartupModule} has finished.
 * 
 * It stops the splash screen.
 *
 */
class AwaitFinishTask implements Runnable {

	AwaitFinishTask(StartupManagerImpl manager) {
		this.manager = manager;
	}

	/**
	 * Queued by stopAndWait() only after the module has finished.
	 */
	public void run() {
		StartupManagerImpl.getApplicationManager(manager).stop();
	}

	private final StartupManagerImpl manager;
}
