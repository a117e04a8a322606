package unnamed;

/**
 * Marks an object that owns posted tasks.
 */
public interface TaskOwner
{
}
