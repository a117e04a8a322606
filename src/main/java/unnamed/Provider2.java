/*
 * Produces an EventSource on request, or fails with ErrorCodeException.
 */
package unnamed;

public interface Provider2
{
    EventSource provide() throws ErrorCodeException;
}
