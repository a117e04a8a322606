/*
 * Walks a fixed Object array forward and backward as a read-only ListIterator that starts at a
 * given index. next and previous move one shared cursor, and add, set and remove always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

class ArrayListIterator implements ListIterator {
    /**
     * The caller's array is stored as passed, so later changes to it show through this iterator.
     */
    final Object[] elements;
    int cursor;

    ArrayListIterator(Object[] array, int start) {
        elements = array;
        cursor = start;
    }

    public boolean hasNext() {
        return cursor < elements.length;
    }

    public boolean hasPrevious() {
        return cursor > 0;
    }

    public int nextIndex() {
        return cursor;
    }

    public Object next() {
        try {
            // The post-increment has already run when the access fails, so the catch steps the
            // cursor back to leave it unchanged.
            return elements[cursor++];
        } catch (IndexOutOfBoundsException e) {
            cursor--;
            throw new NoSuchElementException();
        }
    }

    public int previousIndex() {
        return cursor - 1;
    }

    public Object previous() {
        try {
            // The pre-decrement has already run when index -1 fails, so the catch restores the
            // cursor to 0.
            return elements[--cursor];
        } catch (IndexOutOfBoundsException e) {
            cursor++;
            throw new NoSuchElementException();
        }
    }

    public void add(Object o) {
        throw new UnsupportedOperationException();
    }

    public void set(Object o) {
        throw new UnsupportedOperationException();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
