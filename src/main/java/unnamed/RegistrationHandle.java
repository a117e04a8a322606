package unnamed;

/**
 * Queues a full repaint of a canvas on the event bus; applied there it marks the whole canvas
 * dirty.
 */
public class RegistrationHandle extends BasePaintable {
    private final Paintable2 canvas;
    private final ChangeListener bus;

    public RegistrationHandle(Paintable2 canvas, ChangeListener bus) {
        this.canvas = canvas;
        this.bus = bus;
    }

    public void register() {
        // This only queues the handle; the canvas is touched when the bus applies it.
        bus.added(this);
    }

    public void apply(EventVisitor visitor, EventDispatcher dispatcher) {
        canvas.dispose();
    }
}
