package unnamed;

/**
 * A set that refuses further changes after one addition.
 */
public class OneShotSet extends BlockingQueue {

    /**
     * Blocked status.
     */
    private boolean closed = false;

    /**
     * Tests if the specified object is within the set.
     *
     * @return true if the set contains the object
     */
    public final boolean test(final Object object) {
        // Once closed, the set reports nothing as contained.
        synchronized (getLock()) {
            return !closed && super.test(object);
        }
    }

    /**
     * Inserts an object at the head of the list.
     *
     * @param object the object to add
     * @return true if the object was added
     */
    public final boolean putFirst(final Object object) {
        synchronized (getLock()) {
            return !closed && super.putFirst(object);
        }
    }

    /**
     * Adds a one-time value to the set.
     *
     * @param object the object to add
     * @return true if the object was added to the set
     */
    public final boolean addOnce(final Object object) {
        synchronized (getLock()) {

            if (!closed) {

                // The run call happens before the test, so the test sees its effect.
                run();

                // Test if the set contains the object
                final boolean result = test(object);

                // Always block further changes
                closed = true;
                return result;
            }

            // Indicate failure
            return false;

        }
    }
}
