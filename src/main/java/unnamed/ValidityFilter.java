/*
 * Treats every id as valid while the context store has no root; otherwise it asks the slot array
 * whether the id is a valid index.
 */
package unnamed;

public class ValidityFilter extends RangeValidator
{
    private final ContextStore source;
    private final SlotArray checker;
    public ValidityFilter(ContextStore source, SlotArray checker)
    {
        this.source = source;
        this.checker = checker;
    }
    public boolean isValid(int id)
    {
        return (source.getRoot() == null) || (checker.isValidIndex(id));
    }
}
