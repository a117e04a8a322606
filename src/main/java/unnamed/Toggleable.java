package unnamed;

/**
 * Extended countable with an enabled flag.
 */
public interface Toggleable extends Countable {

    /**
     * Sets the flag to the specified value.
     *
     * @param flag the enabled flag
     */
    public void setEnabled(boolean flag);
}
