/*
 * Sets a ResourceLoadTask's resource to NoResourceImpl.INSTANCE, then moves its state to 4.
 */
package unnamed;

class ResetTask
	implements Runnable {

	private final ResourceLoadTask owner;

	ResetTask(ResourceLoadTask owner) {
		this.owner = owner;
	}

	public void run() {
		ResourceLoadTask.getState(owner).setResource(NoResourceImpl.INSTANCE);
		ResourceLoadTask.getState(owner).updateState(4);
	}
}
