/*
 * Tree node holding a Toggleable value; visiting it calls writeLabel on the dispatcher with this
 * node.
 */
package unnamed;

public class ValueNode extends AbstractNode {
    private final Toggleable value;

    public ValueNode(Toggleable value) {
	this.value = value;
    }

    public Toggleable getValue() {
	return value;
    }

    public void accept(EventDispatcher visitor) {
	visitor.writeLabel(this);
    }
}
