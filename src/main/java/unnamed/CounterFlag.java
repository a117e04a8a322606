/*
 * Mutable pair of an integer value and an enabled flag, exposed as public fields.
 */
package unnamed;

public class CounterFlag
{
    public int value;
    public boolean enabled;
}
