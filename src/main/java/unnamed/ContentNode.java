/*
 * Wraps the object that lost the focus so a dispatcher can process it; accept passes this node to
 * the dispatcher's writeHeading.
 */
package unnamed;

/**
 * An object has lost the focus (event 4).
 */
public class ContentNode extends AbstractNode
{
    private final Toggleable content;

    public ContentNode(Toggleable content)
    {
        this.content = content;
    }

    public Toggleable getContent()
    {
        return content;
    }

    public void accept(EventDispatcher dispatcher)
    {
        dispatcher.writeHeading(this);
    }
}
