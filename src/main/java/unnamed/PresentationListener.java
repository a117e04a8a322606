/*
 * Calls register on the target each time the controller reports a MediaPresentedEvent; every other
 * controller event is ignored.
 */
package unnamed;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;

import org.davic.media.MediaPresentedEvent;

public class PresentationListener implements ControllerListener {

    private final RegistrationHandle target;

    public PresentationListener(RegistrationHandle target) {
        this.target = target;
    }

    public void controllerUpdate(ControllerEvent event) {
        if (event instanceof MediaPresentedEvent) {
            target.register();
        }
    }

}
