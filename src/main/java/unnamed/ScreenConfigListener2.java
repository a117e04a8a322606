package unnamed;

import org.havi.ui.HScreenDevice;
import org.havi.ui.event.HScreenConfigurationEvent;

/**
 * Posts a script event with the given code whenever the device's configuration changes.
 */
public class ScreenConfigListener2 extends ScreenConfigListenerBase {
    private final Handler handler;
    private final int eventCode;

    public ScreenConfigListener2(Handler handler, int eventCode, HScreenDevice device) {
        super(device);
        this.handler = handler;
        this.eventCode = eventCode;
    }

    public void report(HScreenConfigurationEvent event) {
        // The event's contents are not inspected; every change posts the same eventCode.
        handler.handle(new PointEvent(eventCode));
    }
}
