/*
 * Event node carrying one StyleControl; accept hands the node to the dispatcher's writeTag method.
 */
package unnamed;

public class ElementEvent extends AbstractNode {
    private final StyleControl element;

    public ElementEvent(StyleControl element) {
        this.element = element;
    }

    public StyleControl getElement() {
        return element;
    }

    public void accept(EventDispatcher dispatcher) {
        dispatcher.writeTag(this);
    }

}
