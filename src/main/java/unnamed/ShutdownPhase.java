/*
 * Defines exactly three phase constants; the private constructor means no other instances exist,
 * and each carries a 0-based order for sorting plus a name for toString.
 */
package unnamed;

/**
 * The three shutdown phases, run in the order A, B, C.
 */
public final class ShutdownPhase
{
    public static final ShutdownPhase PHASE_A = new ShutdownPhase(0, "A");
    public static final ShutdownPhase PHASE_B = new ShutdownPhase(1, "B");
    public static final ShutdownPhase PHASE_C = new ShutdownPhase(2, "C");

    /**
     * Equals the number of constants above, so orders run from 0 to COUNT - 1.
     */
    static final int COUNT = 3;

    private final int order;
    private final String name;

    private ShutdownPhase(int order, String name)
    {
        this.order = order;
        this.name = name;
    }

    int getOrder()
    {
        return order;
    }

    public String toString()
    {
        return "ShutdownPhase[" + name + "]";
    }
}
