/*
 * Paintable event wrapping an executable; apply hands itself to the visitor and does not use the
 * dispatcher.
 */
package unnamed;

public class SourceEvent extends BasePaintable {
    private final AbstractExecutable source;

    public SourceEvent(AbstractExecutable value) {
        this.source = value;
    }

    public AbstractExecutable getSource() {
        return source;
    }

    public void apply(EventVisitor visitor, EventDispatcher dispatcher) {
        visitor.handle(this);
    }

}
