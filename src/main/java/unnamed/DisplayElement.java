package unnamed;

/**
 * An element that is both countable and a task observer.
 */
public interface DisplayElement extends Countable, TaskObserver
{
}
