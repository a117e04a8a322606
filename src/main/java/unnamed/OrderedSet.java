/*
 * A HashSet that also keeps its elements in a linked list, so iteration follows insertion order.
 * add, remove, clear and the iterator's remove keep the set and the list in step.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

public class OrderedSet extends HashSet {
    private final LinkedList order = new LinkedList();

    public OrderedSet() {
    }

    /**
     * The iterator runs over the list; its remove takes the element out of both the list and the hash set.
     */
    public Iterator iterator() {
        final Iterator it = order.iterator();
        return new Iterator() {
            private Object last;

            public boolean hasNext() {
                return it.hasNext();
            }

            public Object next() {
                last = it.next();
                return last;
            }

            public void remove() {
                it.remove();
                // Calls the HashSet remove directly, because the list entry is already gone and
                // the overriding remove would scan the list again.
                OrderedSet.super.remove(last);
            }
        };
    }

    public void clear() {
        order.clear();
        super.clear();
    }

    public boolean add(Object element) {
        if(super.add(element)) {
            order.add(element);
            return true;
        } else {
            return false;
        }
    }

    public boolean remove(Object element) {
        // Removing from the linked list is a linear scan.
        order.remove(element);
        return super.remove(element);
    }
}
