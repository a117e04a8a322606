package unnamed;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns remote key events into script key events: each mapped platform key code has an internal
 * key id and a script key code, posted together as a RangeEvent. Unmapped keys are dropped.
 */
public class RemoteKeyMap implements KeyEventHandler {
    private final Handler handler;
    private final Map codes;

    /**
     * @param handler the event bus the key events are posted to
     * @param bus the same bus as a change listener; key events need only the handler
     * @param size the number of keys expected
     */
    public RemoteKeyMap(Handler handler, ChangeListener bus, int size) {
        this.handler = handler;
        // size only sets the initial capacity; more keys can still be mapped.
        this.codes = new HashMap(size);
    }

    /**
     * Maps a platform key code; a later call for the same code replaces the earlier one.
     */
    public void mapKey(int keyCode, int internal, int script) {
        // Stored as {internal, script}, and dispatchKey reads them in that order.
        codes.put(new Integer(keyCode), new int[] { internal, script });
    }

    public void dispatchKey(KeyEvent event, boolean flag) {
        int[] mapped = (int[]) codes.get(new Integer(event.getKeyCode()));
        if (mapped != null) {
            // The flag is passed through unchanged.
            handler.handle(new RangeEvent(mapped[0], mapped[1], flag));
        }
    }
}
