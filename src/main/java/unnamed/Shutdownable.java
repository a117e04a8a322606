/*
 * A single hook asking the implementer to start shutting down.
 */
package unnamed;

public interface Shutdownable {
  void initiateShutdown();
}
