/*
 * A Condition that can also hand out an object, waiting up to a timeout in milliseconds.
 */
package unnamed;

public interface BlockingSource extends Condition {
  public Object take(final long timeoutMillis)
      throws InterruptedException;
}
