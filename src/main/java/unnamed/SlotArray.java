package unnamed;

/**
 * A fixed-size array of slots that start out holding a fallback value.
 */
public class SlotArray {
	private final Alphaable fallback;
	private Alphaable[] queue;

	public SlotArray(int size, Alphaable fallback) {
		this.fallback = fallback;
		this.queue = createSlots(size, fallback);
	}

	/**
	 * Returns the slot indexed by <code>index</code>.
	 *
	 * @param index an array index
	 * @return the value stored in that slot
	 */
	public Alphaable getSlot(int index) {
		// Throws ArrayIndexOutOfBoundsException outside 0 to length-1; check with isValidIndex
		// first.
		return queue[index];
	}

	public void restore(ComponentGroup backup) {
		// Replaces the array with the backup's, whose length may differ from the original size.
		this.queue = backup.getItems();
	}

	public void reset() {
		// Refills with the fallback, keeping the current length.
		this.queue = createSlots(queue.length, this.fallback);
	}

	public boolean isValidIndex(int itemIndex) {
		return itemIndex >= 0 && itemIndex < queue.length;
	}

	private Alphaable[] createSlots(int size, Alphaable fallback) {
		Alphaable[] markers = new Alphaable[size];
		for(int i = 0; i < size; i++) {
			markers[i] = fallback;
		}

		return markers;
	}
}
