/*
 * Task observer that also exposes an integer position through getIndex.
 */
package unnamed;

public interface Listener extends TaskObserver{
    public int getIndex();
}
