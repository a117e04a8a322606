/*
 * A List view over the index window [offset, offset + size) of a SnapshotList's backing array.
 * Reads search or copy the store's current array. Each mutation locks the store and compares the
 * store's array by identity with snapshot, throwing ConcurrentModificationException on a mismatch.
 * It then builds a whole new array, installs it with setElements and records it as the new
 * snapshot. Changes made through this view therefore reach the shared store, while any replacement
 * of the array made elsewhere makes this view's later checked calls fail.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

class ArraySubList implements Serializable, List
{
    /**
     * The list whose array this view windows; it is also the lock held for every
     * check-and-replace.
     */
    private final SnapshotList store;

    /**
     * Absolute index in the store's array where the window starts; it never changes for this view.
     */
    final int offset;
    /**
     * Number of elements in the window, adjusted only by this view's own mutations.
     */
    int size;
    /**
     * The array this view last read or installed, compared by reference to detect replacement by
     * anyone else.
     */
    Object[] snapshot;

    /**
     * Takes the store's array at construction time as the baseline, so only replacements made
     * after this point are detected.
     */
    ArraySubList(SnapshotList list, int offset, int size) {
        store = list;
        this.offset = offset;
        this.size = size;
        snapshot = list.getElements();
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * Unlike the mutators, this does not compare against snapshot; it searches whatever array the
     * store holds now, limited to the window.
     */
    public boolean contains(Object elem) {
        return SnapshotList.indexOfRange(store.getElements(), elem, offset, offset + size) >= 0;
    }

    public Iterator iterator() {
        return listIterator();
    }

    /**
     * Copies only the window, for example offset 2 and size 3 copy store indices 2 to 4 into a new
     * array of length 3.
     */
    public Object[] toArray() {
        Object[] array = store.getElements();
        Object[] ret = new Object[size];
        System.arraycopy(array, offset, ret, 0, size);
        return ret;
    }

    /**
     * A too-short array is replaced by a new one of the same component type and exactly size long;
     * otherwise the elements are copied into the given array itself.
     */
    public Object[] toArray(Object a[]) {
        Object[] array = store.getElements();

        if (a.length < size) {
            a = (Object[]) Array.newInstance(a.getClass().getComponentType(), size);
            System.arraycopy(array, offset, a, 0, size);
        } else {
            System.arraycopy(array, offset, a, 0, size);
            // With a of length 5 and size 3, a[3] becomes null as an end marker and a[4] is left
            // untouched.
            if (a.length > size)
                a[size] = null;
        }

        return (Object[]) a;
    }

    /**
     * Appending to the view inserts at store index offset + size, so elements after the window
     * move up by one.
     */
    public boolean add(Object o) {
        add(size, o);
        return true;
    }

    public boolean remove(Object o) {
        synchronized (store) {
            Object[] oldVar = store.getElements();
            if (oldVar != snapshot)
                throw new ConcurrentModificationException();

            int oldCapacity = oldVar.length;

            // The index returned is absolute in the store's array, not relative to the window.
            int index = SnapshotList.indexOfRange(oldVar, o, offset, offset + size);
            if (index < 0)
                return false;

            // The shift counts everything after the match in the whole array, not just the window.
            // With length 6 and index 3, indices 0 to 2 are copied first, then the two elements at
            // 4 and 5 move to 3 and 4.
            int numMoved = oldCapacity - index - 1;
            Object[] newVar = new Object[oldCapacity - 1];
            if (index > 0)
                System.arraycopy(oldVar, 0, newVar, 0, index);
            if (numMoved > 0)
                System.arraycopy(oldVar, index + 1, newVar, index, numMoved);

            store.setElements(newVar);
            snapshot = newVar;
            size--;
            return true;
        }
    }

    /**
     * Reads the current array once without the snapshot check; an empty collection yields true.
     */
    public boolean containsAll(Collection c) {
        Object[] myVar = store.getElements();
        for (Iterator i = c.iterator(); i.hasNext();) {
            if (SnapshotList.indexOfRange(myVar, i.next(), offset, offset + size) < 0)
                return false;
        }
        return true;
    }

    public boolean addAll(Collection c) {
        return addAll(size, c);
    }

    public boolean addAll(int index, Collection c) {
        // The count is taken before locking and iterating, and size grows by exactly this value.
        int len = c.size();
        synchronized (store) {
            if (index < 0 || index > size)
                throw new IndexOutOfBoundsException("Index: " + index +
                                                    ", Size: " + size);
            Object[] oldVar = store.getElements();
            if (oldVar != snapshot)
                throw new ConcurrentModificationException();

            // An empty collection returns false, but only after the bounds and snapshot checks
            // have passed.
            if (len == 0)
                return false;

            int oldCapacity = oldVar.length;

            int newCapacity = oldCapacity + len;
            Object[] newVar = new Object[newCapacity];
            // For example, with offset 2, index 1, old length 5 and two new elements: s = 3,
            // indices 0 to 2 are copied, the new elements go to 3 and 4, and the old elements at 3
            // and 4 move to 5 and 6.
            int s = offset + index;
            int e = s;

            System.arraycopy(oldVar, 0, newVar, 0, s);
            int numMoved = oldCapacity - s;
            for (Iterator i = c.iterator(); i.hasNext();) {
                newVar[e++] = i.next();
            }
            if (numMoved > 0)
                System.arraycopy(oldVar, s, newVar, e, numMoved);

            store.setElements(newVar);
            snapshot = newVar;
            size += len;
            return true;
        }
    }

    public boolean removeAll(Collection c) {
        // An empty collection returns before locking, so no snapshot check happens in that case.
        if (c.isEmpty())
            return false;
        synchronized (store) {
            Object[] oldVar = store.getElements();
            if (oldVar != snapshot)
                throw new ConcurrentModificationException();

            int oldCapacity = oldVar.length;
            // Holds the surviving window elements in their original order.
            Object[] on = new Object[size];
            int keep = 0;
            for (int i = offset; i < offset + size; i++) {
                Object t = oldVar[i];
                if (!c.contains(t))
                    on[keep++] = t;
            }
            // When nothing matched, the store's array is left as it is and false is returned.
            if (keep == size)
                return false;

            // For example, with length 8, offset 2, size 4 and one survivor: the new length is 5,
            // the prefix of 2 is copied, the survivor goes to index 2, and old indices 6 and 7
            // move to 3 and 4.
            int newCapacity = oldCapacity + keep - size;
            Object[] newVar = new Object[newCapacity];
            int numMoved = oldCapacity - offset - size;

            if (offset > 0)
                System.arraycopy(oldVar, 0, newVar, 0, offset);
            if (keep > 0)
                System.arraycopy(on, 0, newVar, offset, keep);
            if (numMoved > 0)
                System.arraycopy(oldVar, offset + size, newVar,
                                 offset + keep, numMoved);

            store.setElements(newVar);
            snapshot = newVar;
            size = keep;
            return true;
        }
    }

    /**
     * Mirrors removeAll but keeps only the elements that c contains; there is no empty-collection
     * shortcut, so an empty c clears a non-empty window.
     */
    public boolean retainAll(Collection c) {
        synchronized (store) {
            Object[] oldVar = store.getElements();
            if (oldVar != snapshot)
                throw new ConcurrentModificationException();

            int oldCapacity = oldVar.length;
            Object[] on = new Object[size];
            int keep = 0;
            for (int i = offset; i < offset + size; i++) {
                Object t = oldVar[i];
                if (c.contains(t))
                    on[keep++] = t;
            }
            if (keep == size)
                return false;

            int newCapacity = oldCapacity + keep - size;
            Object[] newVar = new Object[newCapacity];
            int numMoved = oldCapacity - offset - size;

            if (offset > 0)
                System.arraycopy(oldVar, 0, newVar, 0, offset);
            if (keep > 0)
                System.arraycopy(on, 0, newVar, offset, keep);
            if (numMoved > 0)
                System.arraycopy(oldVar, offset + size, newVar,
                                 offset + keep, numMoved);

            store.setElements(newVar);
            snapshot = newVar;
            size = keep;
            return true;
        }
    }

    /**
     * Removes only the window, keeping the prefix and the tail. The view stays usable at the same
     * offset with size 0.
     */
    public void clear() {
        synchronized (store) {
            Object[] oldVar = store.getElements();
            if (oldVar != snapshot)
                throw new ConcurrentModificationException();

            int oldCapacity = oldVar.length;

            int newCapacity = oldCapacity - size;
            Object[] newVar = new Object[newCapacity];
            int numMoved = oldCapacity - offset - size;

            if (offset > 0)
                System.arraycopy(oldVar, 0, newVar, 0, offset);
            if (numMoved > 0)
                System.arraycopy(oldVar, offset + size, newVar,
                                 offset, numMoved);

            store.setElements(newVar);
            snapshot = newVar;
            size = 0;
        }
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof List)) {
            return false;
        }

        int end;
        Object[] myVar;
        // Only the array capture and the end bound are taken under the lock; the element
        // comparison runs afterwards on that captured array.
        synchronized (store) {
            myVar = store.getElements();
            if (myVar != snapshot)
                throw new ConcurrentModificationException();

            end = offset + size;
        }

        ListIterator ri = ((List) o).listIterator();

        int ii = offset;
        while (ii < end && ri.hasNext()) {
            if (!SnapshotList.safeEquals(myVar[ii++], ri.next()))
                return false;
        }
        // Both sides must run out together, so a list longer or shorter than the window is not
        // equal.
        return ii == end && !ri.hasNext();
    }

    /**
     * Uses the List hash formula, starting at 1 and computing 31 * h + element hash with null
     * counted as 0; for example, a window holding only null hashes to 31.
     */
    public int hashCode() {
        int end, hashCode = 1;
        Object[] myVar;
        synchronized (store) {
            myVar = store.getElements();
            if (myVar != snapshot)
                throw new ConcurrentModificationException();

            end = offset + size;
        }
        for (int ii = offset; ii < end; ii++) {
            Object obj = myVar[ii];
            hashCode = (31 * hashCode) + (obj == null ? 0 : obj.hashCode());
        }
        return hashCode;
    }

    public Object get(int index) {
        // Bounds are checked against size, so an index past the window cannot reach neighbouring
        // elements of the store.
        if (index < 0 || index >= size)
            throw new IndexOutOfBoundsException("Index: " + index +
                                                ", Size: " + size);
        // Reads the store's current array with no snapshot comparison.
        return (store.getElements())[index + offset];
    }

    public Object set(int index, Object element) {
        Object oldValue;

        synchronized (store) {
            if (index < 0 || index >= size)
                throw new IndexOutOfBoundsException("Index: " + index +
                                                    ", Size: " + size);
            Object[] oldVar = store.getElements();
            if (oldVar != snapshot)
                throw new ConcurrentModificationException();

            int oldCapacity = oldVar.length;
            oldValue = oldVar[offset + index];
            // Storing the same reference reinstalls the existing array without copying, so
            // snapshot stays valid.
            if (oldValue == element) {
                store.setElements(oldVar);
            } else {
                // Otherwise the full array is copied with one slot changed, so readers of the old
                // array never see the write.
                Object[] newVar = new Object[oldCapacity];
                System.arraycopy(oldVar, 0, newVar, 0, oldCapacity);
                newVar[offset + index] = element;
                store.setElements(newVar);
                snapshot = newVar;
            }
        }
        return oldValue;
    }

    public void add(int index, Object element) {
        synchronized (store) {
            // index == size is allowed and inserts directly after the last element of the window.
            if (index < 0 || index > size)
                throw new IndexOutOfBoundsException("Index: " + index +
                                                    ", Size: " + size);
            Object[] oldVar = store.getElements();
            if (oldVar != snapshot)
                throw new ConcurrentModificationException();

            int oldCapacity = oldVar.length;

            int newCapacity = oldCapacity + 1;
            Object[] newVar = new Object[newCapacity];
            // For example, with offset 1, index 2 and old length 4: i = 3, indices 0 to 2 are
            // copied, the new element goes to 3, and the old element at 3 moves to 4.
            int i = offset + index;
            int numMoved = oldCapacity - i;

            System.arraycopy(oldVar, 0, newVar, 0, i);
            newVar[i] = element;
            if (numMoved > 0)
                System.arraycopy(oldVar, i, newVar, i + 1, numMoved);

            store.setElements(newVar);
            snapshot = newVar;
            size++;
        }
    }

    public Object remove(int index) {
        Object oldValue;

        synchronized (store) {
            if (index < 0 || index >= size)
                throw new IndexOutOfBoundsException("Index: " + index +
                                                    ", Size: " + size);
            Object[] oldVar = store.getElements();
            if (oldVar != snapshot)
                throw new ConcurrentModificationException();

            int oldCapacity = oldVar.length;
            // Converts the window index to an absolute index before reading and shifting.
            int i = offset + index;
            oldValue = oldVar[i];

            int newCapacity = oldCapacity - 1;
            Object[] newVar = new Object[newCapacity];
            int numMoved = oldCapacity - i - 1;

            if (i > 0)
                System.arraycopy(oldVar, 0, newVar, 0, i);
            if (numMoved > 0)
                System.arraycopy(oldVar, i+1, newVar, i, numMoved);

            store.setElements(newVar);
            snapshot = newVar;
            size--;
        }

        return oldValue;
    }

    public int indexOf(Object elem) {
        int index = SnapshotList.indexOfRange(store.getElements(), elem, offset, offset + size);
        // Converts the absolute hit back to the window; for example, offset 3 with a hit at 5
        // returns 2.
        return index >= 0 ? index - offset : -1;
    }

    public int lastIndexOf(Object elem) {
        int index = SnapshotList.lastIndexOfRange(store.getElements(), elem, offset, offset + size);
        return index >= 0 ? index - offset : -1;
    }

    public ListIterator listIterator() {
        synchronized (store) {
            Object[] oldVar = store.getElements();
            if (oldVar != snapshot)
                throw new ConcurrentModificationException();

            // The iterator is handed the checked array, the window bounds and a start position at
            // the first element of the window.
            return new ArrayIterator(oldVar, offset, offset + size, offset);
        }
    }

    public ListIterator listIterator(final int index) {
        synchronized (store) {
            // index == size is accepted here, as in add, so an iterator can start at the end
            // of the window.
            if (index < 0 || index > size)
                throw new IndexOutOfBoundsException("Index: " + index +
                                                    ", Size: " + size);
            Object[] oldVar = store.getElements();
            if (oldVar != snapshot)
                throw new ConcurrentModificationException();

            return new ArrayIterator(oldVar, offset, offset + size, offset + index);
        }
    }

    /**
     * Bounds are relative to this view. The nested view shares the same store with its offset
     * added, and takes the store's current array as its own snapshot without checking this view's
     * snapshot.
     */
    public List subList(int fromIndex, int toIndex) {
        if (fromIndex < 0 || toIndex > size || fromIndex > toIndex)
            throw new IndexOutOfBoundsException();
        return new ArraySubList(store, offset + fromIndex,
                                toIndex - fromIndex);
    }

    public String toString() {
        int end;
        Object[] myVar;
        synchronized (store) {
            myVar = store.getElements();
            if (myVar != snapshot)
                throw new ConcurrentModificationException();

            end = offset + size;
        }
        // Elements are appended outside the lock from the captured array; a null element prints as
        // "null".
        StringBuffer buf = new StringBuffer();
        buf.append('[');
        for (int ii = offset; ii < end; ii++) {
            if (ii > offset) {
                buf.append(", ");
            }
            Object obj = myVar[ii];
            buf.append(obj);
        }
        buf.append(']');
        return buf.toString();
    }
}
