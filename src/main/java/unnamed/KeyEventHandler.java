package unnamed;

import java.awt.event.KeyEvent;

/**
 * API for key event handling delegates.
 */
public interface KeyEventHandler {

    /**
     * Notifies the delegate of a key event.
     *
     * @param event an AWT {@link KeyEvent}
     */
    void dispatchKey(KeyEvent event, boolean direction);

}
