/*
 * Tree node that carries one StyleControl and, when visited, hands itself to the dispatcher's
 * writeFlag, so the dispatcher handles this node type.
 */
package unnamed;

public class ElementHolder extends AbstractNode
{
    private final StyleControl control;
    
    public ElementHolder(final StyleControl control) {
        super();
        this.control = control;
    }
    
    public StyleControl getElement() {
        return this.control;
    }
    
    @Override
    public void accept(final EventDispatcher dispatcher) {
        dispatcher.writeFlag(this);
    }
}
