package unnamed;

import org.havi.ui.HScreenDevice;
import org.havi.ui.event.HScreenConfigurationEvent;
import org.havi.ui.event.HScreenConfigurationListener;

/**
 * Receive notification of screen configuration changes.
 * 
 */
public abstract class ScreenConfigListenerBase implements HScreenConfigurationListener {

    /**
     * The flag makes register and unregister idempotent and keeps a duplicate listener off the
     * device even when two threads call them at once.
     */
    private final AtomicFlag state = new AtomicFlag( false);
    private final HScreenDevice device;

    /**
     * Create a new listener for screen configuration changes on the given device.
     * @param device an {@link HScreenDevice} receiving configuration changes.
     */
    public ScreenConfigListenerBase(HScreenDevice device) {
        super();
        this.device = device;
    }

    /**
     * Listen for screen configuration change events on the given device.
     * Does nothing if we're already registered with the device.
     */
    public void register() {
        // Only the caller that flips false to true adds the listener.
        if (this.state.compareAndSet( false, true)) {
            this.device.addScreenConfigurationListener(this);
        }
    }

    /**
     * Stop listening for screen configuration changes on the given device.
     * Does nothing if we're not registered with the device.
     */
    public void unregister() {
        // Only the caller that flips true to false removes it, so unregister without register does
        // nothing.
        if (this.state.compareAndSet( true, false)) {
            this.device.removeScreenConfigurationListener(this);
        }
    }
    
    /**
     * Screen configuration change callback.
     * @param event an {@link HScreenConfigurationEvent}.
     */
    public abstract void report(HScreenConfigurationEvent event);
}
