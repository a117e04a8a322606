/*
 * Base for items carrying a priority, a TimeCode key and a selected flag. Ordering compares the
 * keys only, so priority never affects sorting.
 */
package unnamed;

public abstract class PrioritizedItem implements Comparable {

	private int priority;
	private TimeCode key;
	private boolean selected = false;

	protected PrioritizedItem(int priority, TimeCode key) {
		this.priority = priority;
		this.key = key;
	}

	public TimeCode getKey() {
		return key;
	}

	public int getPriority() {
		return priority;
	}

	public int compareTo(Object other) {
		PrioritizedItem o = (PrioritizedItem)other;
		return getKey().compareTo(o.getKey());
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected2) {
		selected = selected2;
	}
}
