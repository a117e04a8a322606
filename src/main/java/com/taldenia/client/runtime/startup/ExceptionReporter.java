package com.taldenia.client.runtime.startup;

import unnamed.ErrorListener;
import unnamed.ErrorScreen;

/**
 * 
 * Shows an error screen for the reported {@link Throwable}
 * 
 */
class ExceptionReporter implements ErrorListener {

	/**
	 * Runs on the reporting thread, for errors from the startup task queue.
	 */
	public void onError(Throwable throwable) {
		new ErrorScreen(throwable).run();

	}

	ExceptionReporter() {
	}

}
