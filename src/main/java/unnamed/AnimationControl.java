/*
 * Lets callers add and remove key event handlers, start the animation, and switch key handling off
 * or on.
 */
package unnamed;

public interface AnimationControl
{
    public void addListener(final KeyEventHandler listener);

    public void removeListener(final KeyEventHandler listener);

    public void start();

    public void setIgnoringKeys(final boolean ignoring);
}
