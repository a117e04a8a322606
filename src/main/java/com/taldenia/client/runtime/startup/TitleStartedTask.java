package com.taldenia.client.runtime.startup;

/**
 * Forwards a title start to the {@link StartupModule}, if one is set.
 *
 */
class TitleStartedTask implements Runnable {

	TitleStartedTask(StartupManagerImpl manager, int titleNumber) {
		this.manager = manager;
		this.titleNumber = titleNumber;
	}

	/**
	 * The module is read when the task runs, so a start queued before initialize() is dropped.
	 */
	public void run() {
		final StartupModule module = StartupManagerImpl.getModule(manager);
		if (module != null) {
			module.titleStarted(titleNumber);
		}
	}

	private final StartupManagerImpl manager;
	private final int titleNumber;
}
