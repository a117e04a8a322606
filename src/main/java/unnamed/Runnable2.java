/*
 * Interface with a single no-argument run method, separate from java.lang.Runnable.
 */
package unnamed;

public interface Runnable2
{

    public abstract void run();
}
