/*
 * Tree node holding a visual element; when visited, it passes itself to the dispatcher's
 * writeCaption.
 */
package unnamed;

/**
 * Object reference node
 */
public class ObjectReference extends AbstractNode {
    private final AbstractVisual target;

    public ObjectReference(AbstractVisual target) {
        this.target = target;
    }

    public AbstractVisual getTarget() {
        return target;
    }

    public void accept(EventDispatcher dispatcher) {
        dispatcher.writeCaption(this);
    }
}
