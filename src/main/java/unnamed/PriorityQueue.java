/*
 * Stores non-null elements in an array heap with the smallest element at index 0. enqueue, also
 * reached through test, places an element in the last slot and sifts it up. poll removes the root
 * and sifts the last element down from the top. run empties the queue but keeps its capacity. The
 * array doubles when it is full.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.NoSuchElementException;

// Binary min-heap ordered by the comparator, or by natural ordering when none is given.
public class PriorityQueue implements Condition {

    /**
     * The children of slot k are at 2k+1 and 2k+2, and its parent is at (k-1)/2. Only slots below
     * size hold elements.
     */
    private transient Object[] heap;
    private int size;
    private final Comparator comparator;
    private transient int modCount;

    public PriorityQueue() {
        this(11, null);
    }

    /**
     * A capacity below 1 is rejected. A null comparator means elements are compared by their
     * natural ordering and must be Comparable.
     */
    public PriorityQueue(int initialCapacity, Comparator comparator) {
        if (initialCapacity < 1) {
            throw new IllegalArgumentException();
        }

        heap = new Object[initialCapacity];
        this.comparator = comparator;
    }

    public boolean enqueue(Object e) {
        // Passing size as k starts the sift from the newly added last slot.
        return offerAt(e, size);
    }

    public boolean offerAt(Object e, int k) {
        if (e == null) {
            throw new NullPointerException();
        }

        // Capacity doubles when full. If doubling overflows to a negative value, it is capped at
        // Integer.MAX_VALUE; once the array is already that large, OutOfMemoryError is thrown.
        if (size == heap.length) {
            int newCapacity = heap.length * 2;

            if (newCapacity < heap.length) {
                if (heap.length == Integer.MAX_VALUE) {
                    throw new OutOfMemoryError();
                }

                newCapacity = Integer.MAX_VALUE;
            }

            Object[] newQueue = new Object[newCapacity];

            System.arraycopy(heap, 0, newQueue, 0, size);
            heap = newQueue;
        }

        modCount++;
        size++;
        siftUp(k, e);

        return true;
    }

    public int size() {
        return size;
    }

    /**
     * Moves x down by lifting the smaller child into the hole until x is no greater than that
     * child. The finally block writes x into the final hole even if a compare throws, so x is
     * never lost. For example, polling [1,3,2] sifts 2 from slot 0: child 3 is not smaller, so
     * slot 0 becomes 2.
     */
    private int siftDown(int k, Object x) {
        try {
            if (comparator != null) {
                for (;;) {
                    int child = (k << 1) + 1;

                    if (child >= size) {
                        break;
                    }

                    if ((child + 1) < size &&
                            comparator.compare(heap[child + 1], heap[child]) < 0) {
                        child++;
                    }

                    if (comparator.compare(x, heap[child]) <= 0) {
                        break;
                    }

                    heap[k] = heap[child];
                    k = child;
                }
            } else {
                Comparable c = (Comparable) x;

                for (;;) {
                    int child = (k << 1) + 1;

                    if (child >= size) {
                        break;
                    }

                    if ((child + 1) < size &&
                            ((Comparable) heap[child + 1]).compareTo(heap[child]) < 0) {
                        child++;
                    }

                    if (c.compareTo(heap[child]) <= 0) {
                        break;
                    }

                    heap[k] = heap[child];
                    k = child;
                }
            }
        } finally {
            heap[k] = x;
        }

        return k;
    }

    /**
     * Moves parents down until x is no smaller than its parent; ties stop the sift. For example,
     * adding 0 to [1,3,2] at slot 3 moves 3 down, then 1 down, and places 0 at slot 0.
     */
    private int siftUp(int k, Object x) {
        try {
            if (comparator != null) {
                while (k > 0) {
                    int parent = (k - 1) >>> 1;
                    Object e = heap[parent];

                    if (comparator.compare(x, e) >= 0) {
                        break;
                    }

                    heap[k] = e;
                    k = parent;
                }
            } else {
                Comparable c = (Comparable) x;
                while (k > 0) {
                    int parent = (k - 1) >>> 1;
                    Object e = heap[parent];

                    if (c.compareTo(e) >= 0) {
                        break;
                    }

                    heap[k] = e;
                    k = parent;
                }
            }
        } finally {
            heap[k] = x;
        }

        return k;
    }

    public boolean test(Object object) {
        return enqueue(object);
    }

    /**
     * An empty queue throws NoSuchElementException instead of returning null.
     */
    public Object poll() {
        if (size == 0) {
            throw new NoSuchElementException();
        }

        Object result = heap[0];
        modCount++;
        size--;
        siftDown(0, heap [size]);
        // The vacated last slot is nulled so it no longer holds a reference.
        heap[size] = null;

        return result;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * Only the used slots are nulled; the array keeps its current capacity.
     */
    public void run() {
        modCount++;
        Arrays.fill(heap, 0, size, null);
        size = 0;
    }

}
