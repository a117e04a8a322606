/*
 * Restarts loading on a ResourceLoadTask's state with a new request, which is stored before the
 * state moves to 1.
 */
package unnamed;

class ReloadTask
	implements Runnable {

	private final EventSource request;
	private final ResourceLoadTask owner;

	ReloadTask(ResourceLoadTask owner, EventSource request) {
		this.owner = owner;
		this.request = request;
	}

	public void run() {
		
		ResourceLoadTask.getState(owner).beginLoad();
		
		// A second beginLoad happens only when the state is ready for the owner's flags.
		if (ResourceLoadTask.getState(owner).isReadyFor(ResourceLoadTask.getFlags(owner))) {
			ResourceLoadTask.getState(owner).beginLoad();
		}
		
		ResourceLoadTask.getState(owner).setRequest(request);
		ResourceLoadTask.getState(owner).updateState(1);
	}
}
