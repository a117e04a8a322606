/*
 * Tree node wrapping one SliderWidget; accept hands it to the dispatcher's writeShow.
 */
package unnamed;

public class ItemHolder
	extends AbstractNode {

	private final SliderWidget item;

	public ItemHolder(SliderWidget item) {
		this.item = item;
	}

	public SliderWidget getItem() {
		return item;
	}

	public void accept(EventDispatcher d) {
		d.writeShow(this);
	}
}
