/*
 * Holds an array of Alphaable items under an id; its execute does nothing.
 */
package unnamed;

public class ComponentGroup extends NamedAction {
    private final Alphaable[] items;

    public ComponentGroup(String id, Alphaable[] items) {
	super(id);
	this.items = items;
    }

    public Alphaable[] getItems() {
	return items;
    }

    public void execute() {
    }
}
