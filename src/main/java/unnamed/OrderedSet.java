package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A HashSet that iterates in first-insertion order. Re-adding an element does not move it.
 */
public class OrderedSet extends HashSet {
    private final LinkedList order = new LinkedList();

    public OrderedSet() {
    }

    /**
     * The iterator runs over the list, so its remove does not touch the hash set.
     */
    public Iterator iterator() {
        return order.iterator();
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
        order.remove(element);
        return super.remove(element);
    }
}
