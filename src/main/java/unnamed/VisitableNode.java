package unnamed;

/**
 * A paintable node that accepts an event visitor.
 */
public class VisitableNode extends BasePaintable {

    /**
     * The dispatcher argument is not used.
     */
    public void apply(final EventVisitor eventVisitor, final EventDispatcher messageDispatcher) {
        eventVisitor.handle(this);
    }

}
