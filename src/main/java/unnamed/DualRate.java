package unnamed;

/**
 * A class that may execute a task at one of two different frequencies.
 */
public abstract class DualRate {

    /**
     * Executes the task.
     */
    public abstract void execute();

    private final int first;
    private final int second;

    public DualRate(int first, int second) {
        this.first = first;
        // The second rate is clamped to at least 1. The first rate is stored as given.
        this.second = Math.max(1, second);
    }

    public final int select(int time) {
        // Only a time of exactly 1 selects the first rate. Every other value selects the second.
        return (time == 1) ? getFirst() : getSecond();
    }

    protected int getFirst() {
        return first;
    }

    protected int getSecond() {
        return second;
    }
}
