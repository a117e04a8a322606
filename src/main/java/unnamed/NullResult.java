/*
 * Supplier whose get returns null and throws nothing, whatever queue it was built with.
 */
package unnamed;

class NullResult implements ThrowingSupplier {

    private final TaskQueueThread queue;

    NullResult(final TaskQueueThread queue) {
        this.queue = queue;
    }

    public Object get() throws Exception {
        return null;
    }

}
