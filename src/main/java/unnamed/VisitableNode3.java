package unnamed;

/**
 * A two-state control has left its alternate state (deselect, event 6).
 */
public class VisitableNode3 extends ContextHolder
{
    public VisitableNode3(LayoutContainer context)
    {
        super(context);
    }

    public void accept(EventDispatcher dispatcher)
    {
        // The dispatcher writes the deselect event for this node.
        dispatcher.writeDeselect(this);
    }
}
