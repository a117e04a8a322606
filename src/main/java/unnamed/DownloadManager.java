/*
 * Runs downloads one at a time on a single worker thread that is started lazily. enqueue cancels
 * the running task if it targets the same FileTag value, queues a new task and starts the worker
 * if none exists. run loops forever: it downloads each unfinished task, applies the result or
 * reports the failure unless the task was cancelled, and then clears the task's data. If the loop
 * throws, the worker field is reset, so the next enqueue starts a fresh thread.
 */
package unnamed;

public class DownloadManager implements Runnable {

	private static DownloadManager instance;
	private RequestQueue queue = new RequestQueue();
	private Thread worker = null;
	private DownloadTask current = null;

	private DownloadManager() {
	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public int enqueue(String url, FileTag target, ResourceManager targetStore,
			ImageManager imageFileLoader, EventPoster eventQueue) {

		DownloadTask oldRequest = current;
		if (oldRequest != null && oldRequest.getRequest().getValue() == target.getValue()) {
			oldRequest.cancel();
		}

		queue.enqueue(new DownloadTask(url, target, targetStore, imageFileLoader, eventQueue));
		startWorker();

		return 0;
	}

	private void startWorker() {
		try {
			if (worker == null) {
				worker = new Thread(this);
				worker.start();
			}
		}
		catch (Throwable ex) {
		}
	}

	public void run() {
		try {
			for (;;) {
				current = queue.dequeue();
				if (current != null && !current.isFinished()) {
					current.download();
					if (!current.isCancelled()) {
						if (current.getState() == DownloadTask.STATE_COMPLETE) {
							current.applyRemap();
						}
						else if (current.getState() == DownloadTask.STATE_FAILED) {
							current.reportFailure();
						}
					}
					current.clearData();
				}

				// The worker sleeps only when dequeue gave no task, so back-to-back tasks run
				// without delay.
				if (current == null) {
					try {
						Thread.sleep(1000);
					}
					catch (Throwable ex) {
					}
				}
			}
		}
		catch (Throwable ex) {
			worker = null;
			LogFacade.logInfo(new StringBuffer().append("Download Thread died: ").append(ex.getMessage()).toString());
		}
	}
}
