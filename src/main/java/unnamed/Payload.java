/*
 * Pairs a read-only view of an item list with a byte array; the array is stored and returned as
 * given, without copying.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class Payload {
	private final List items;
	private final byte[] data;

	public Payload(List items, byte[] data) {
		this.items = Collections.unmodifiableList(items);
		this.data = data;
	}

	public List getItems() {
		return this.items;
	}

	public byte[] getData() {
		return this.data;
	}
}
