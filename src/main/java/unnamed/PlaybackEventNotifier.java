/*
 * Sends PointEvent 1100 to the handler on state entry and 1101 on exit; entries are ignored until
 * the first exit has set active.
 */
package unnamed;

public class PlaybackEventNotifier implements StateListener {
    private final Handler eventBus;
    private boolean active;

    public PlaybackEventNotifier(Handler eventBus) {
        this.eventBus = eventBus;
    }

    public void onStateEntered(int stateId) {
        if (!active)
            return;

        eventBus.handle(new PointEvent(1100, stateId));
    }

    public void onStateExited(int stateId) {
        active = true;

        eventBus.handle(new PointEvent(1101, stateId));
    }
}
