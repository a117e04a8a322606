/*
 * Pairs a test on an object with an action to run.
 */
package unnamed;

public interface Condition
{
    boolean test(final Object p0);
    
    void run();
}
