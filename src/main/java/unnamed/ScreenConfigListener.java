/*
 * Once setRoot has supplied a component, each reported screen configuration event calls register
 * on a handle for that component and screen. Events before setRoot are ignored.
 */
package unnamed;

import org.havi.ui.HScreenDevice;
import org.havi.ui.event.HScreenConfigurationEvent;

public class ScreenConfigListener extends ScreenConfigListenerBase {

	private final ChangeListener screen;
	private RegistrationHandle listener;

	public ScreenConfigListener(HScreenDevice device, ChangeListener screen) {
		super(device);
		this.screen = screen;
	}

	public void setRoot(Paintable2 component) {
		listener = new RegistrationHandle(component, screen);
	}

	@Override
	public void report(HScreenConfigurationEvent event) {
		if (listener != null) {
			listener.register();
		}
	}
}
