/*
 * Event node pairing a BoolFlag with an index; accept passes it to the dispatcher's writeIndexed
 * method.
 */
package unnamed;

public class ResourceRef extends AbstractNode {
    private final BoolFlag target;
    private final int index;

    public ResourceRef(BoolFlag aHot, int anId) {
        this.target = aHot;
        this.index = anId;
    }

    public BoolFlag getTarget() {
        return target;
    }

    public int getIndex() {
        return index;
    }

    public void accept(EventDispatcher dispatcher) {
        dispatcher.writeIndexed(this);
    }
}
