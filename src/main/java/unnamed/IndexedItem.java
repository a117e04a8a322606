/*
 * Tree node pairing a FileTag with a count and an index; accept sends it to the dispatcher's
 * writeRecord.
 */
package unnamed;

public class IndexedItem
	extends AbstractNode {

	private final int index;
	private final FileTag content;
	private final int count;

	public IndexedItem(Countable countable, FileTag content, int count) {
		// The index is the countable's count at construction time and stays fixed afterwards.
		index = countable.count();
		this.content = content;
		this.count = count;
	}

	public int getIndex() {
		return index;
	}

	public FileTag getContent() {
		return content;
	}

	public int getCount() {
		return count;
	}

	public void accept(EventDispatcher d) {
		d.writeRecord(this);
	}
}
