package unnamed;

/**
 * A plane driver that is set up once and released at shutdown.
 */
public interface Lifecycle {
    /**
     * Called once before the driver is used; dispose releases what it set up.
     */
    void init();

    void dispose();
}
