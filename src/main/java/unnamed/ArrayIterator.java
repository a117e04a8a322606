/*
 * Read-only ListIterator over array positions start up to but excluding end, with cursor holding
 * an absolute array position; add, set and remove always throw.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

class ArrayIterator implements ListIterator {
	final Object[] array;
	int cursor, start, end;

	ArrayIterator(Object[] array, int start, int end, int cursor) {
		this.array = array;
		this.start = start;
		this.end = end;
		this.cursor = cursor;
	}

	public boolean hasNext() {
		return cursor < end;
	}

	public boolean hasPrevious() {
		return cursor > start;
	}

	/**
	 * Indexes are relative to start: with start 3 and cursor 5, nextIndex gives 2 and
	 * previousIndex gives 1.
	 */
	public int nextIndex() {
		return cursor - start;
	}

	public Object next() {
		if (cursor == end)
			throw new NoSuchElementException();
		return array[cursor++];
	}

	public int previousIndex() {
		return cursor - start - 1;
	}

	public Object previous() {
		if (cursor == start)
			throw new NoSuchElementException();
		return array[--cursor];
	}

	public void add(Object action) {
		throw new UnsupportedOperationException();
	}

	public void set(Object action) {
		throw new UnsupportedOperationException();
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}
}
