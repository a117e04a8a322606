/*
 * Event saying a visual has been shown; accept passes it to the dispatcher's writeTitle.
 */
package unnamed;

/**
 * A visual has been shown (event 1).
 */
public class RenderAction extends AbstractNode
{
    private final AbstractVisual target;

    public RenderAction(AbstractVisual target)
    {
        this.target = target;
    }

    public AbstractVisual getTarget()
    {
        return target;
    }

    public void accept(EventDispatcher dispatcher)
    {
        dispatcher.writeTitle(this);
    }
}
