package unnamed;

/**
 * Interface for state change listeners
 */
public interface StateListener {
    /**
     * Called with the id of a state being entered.
     */
    void onStateEntered(int state);
    /**
     * Called with the id of a state being left.
     */
    void onStateExited(int state);
}
