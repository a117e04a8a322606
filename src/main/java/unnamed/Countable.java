/*
 * Single-method interface for types that report a count.
 */
package unnamed;

public interface Countable {
  int count();
}
