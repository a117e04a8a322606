/*
 * Tells the binder to attach once the player reports that media is presented, and ignores all
 * other controller events.
 */
package unnamed;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;

import org.davic.media.MediaPresentedEvent;

public class PresentedListener implements ControllerListener {

    public PresentedListener(PlayerStateBinder playerstatebinder) {
        binder = playerstatebinder;
    }

    public void controllerUpdate(ControllerEvent controllerevent) {
        if(controllerevent instanceof MediaPresentedEvent)
            binder.attach();
    }

    private final PlayerStateBinder binder;
}
