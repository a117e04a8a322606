/*
 * Makes the asynchronous load of an HBackgroundImage blocking: waitForLoad starts it and waits on
 * a shared counter until a listener callback stores a result, -975 on failure or 6 on success.
 */
package unnamed;

import org.havi.ui.HBackgroundImage;
import org.havi.ui.event.HBackgroundImageEvent;
import org.havi.ui.event.HBackgroundImageListener;

class BackgroundImageLoadWaiter implements HBackgroundImageListener {
	private final HBackgroundImage image;
	private final AtomicCounter result = new AtomicCounter(-100);

	public BackgroundImageLoadWaiter(HBackgroundImage image) {
		this.image = image;
	}

	public int waitForLoad() {
		synchronized (this.result) {
			// Loading while holding the lock keeps a callback on another thread from notifying
			// before wait() begins.
			this.image.load(this);
			while (this.result.get() == -100) {
				try {
					this.result.wait();
				} catch (InterruptedException ex) {
					// An interrupt ends the wait early, so the value returned can still be -100,
					// meaning no result.
					Thread.currentThread().interrupt();
					break;
				} 
			} 
		} 
		return this.result.get();
	}

	public void imageLoadFailed(HBackgroundImageEvent event) {
		synchronized (this.result) {
			this.result.set(-975);
			this.result.notify();
		} 
	}

	public void imageLoaded(HBackgroundImageEvent event) {
		synchronized (this.result) {
			this.result.set(6);
			this.result.notify();
		} 
	}
}
