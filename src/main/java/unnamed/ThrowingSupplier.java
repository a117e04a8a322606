/*
 * A single-method callback whose get may throw any checked exception.
 */
package unnamed;

public interface ThrowingSupplier {
    Object get() throws Exception;
}
