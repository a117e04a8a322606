/*
 * Adds no behaviour; passes both arguments straight to PrioritizedItem.
 */
package unnamed;

public class NumericFunction extends PrioritizedItem {
    public NumericFunction(int priority, TimeCode milliseconds) {
        super(priority, milliseconds);
    }
}
