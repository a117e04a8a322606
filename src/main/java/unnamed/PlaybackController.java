package unnamed;

/**
 * Element of type 11 that forwards start, stop and running checks to its Player2. It reacts to
 * seek events carrying id 2817 by releasing the player when the source is NoResourceImpl.INSTANCE,
 * or by binding the source as listener otherwise. A reset also releases the player.
 */
public class PlaybackController extends BaseElement implements Controllable, SeekListener {
    private final Player2 handler;

    public PlaybackController(final int a_id, KeyPredicate a_predicate, Player2 a_handler) {
        super(11, a_id, a_predicate);
        handler = a_handler;
    }

    public final void start() {
        handler.start();
    }

    public final void stop() {
        handler.stop();
    }

    public final boolean isRunning() {
        return handler.isActive();
    }

    public void onSeek(final EventSource a_source, final int a_id) {
        // Any other event id is ignored.
        if (a_id != 2817) return;

        if (NoResourceImpl.INSTANCE.equals(a_source)) {
            handler.release();
        } else {
            // A source that isn't NoResourceImpl.INSTANCE must be a Placeholder, or the cast
            // fails.
            handler.setListener((Placeholder) a_source);
        }
    }

    public void reset() {
        super.reset();
        handler.release();
    }
    
}
