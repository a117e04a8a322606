package unnamed;

/**
 * An object that can hold the focus.
 */
public interface Focusable
{
    /**
     * True while this object holds the focus.
     */
    boolean isFocused();

    void setFocused(boolean focused);
}
