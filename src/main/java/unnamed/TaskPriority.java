package unnamed;

/**
 * Importance of a shutdown task; tasks of one queue run in ascending level.
 */
public final class TaskPriority implements Comparable
{
    /**
     * Level 0, so CRITICAL sorts before any higher level.
     */
    public static final TaskPriority CRITICAL = new TaskPriority(0);

    private final int level;

    private TaskPriority(int level)
    {
        this.level = level;
    }

    public int compareTo(Object other)
    {
        // Anything but a TaskPriority throws ClassCastException.
        int otherLevel = ((TaskPriority) other).level;
        // Compares rather than subtracting, so extreme levels cannot overflow.
        return level < otherLevel ? -1 : (level == otherLevel ? 0 : 1);
    }
}
