package unnamed;

/**
 * Value checks for objects outside any page: palette slots must exist in the given palette.
 */
public class DefaultLayoutRules extends RangeValidator {
    private final SlotArray palette;

    public DefaultLayoutRules(SlotArray palette) {
        this.palette = palette;
    }

    /**
     * Accepts a value only when it names an existing slot of the palette.
     */
    public boolean isValid(int value) {
        return palette.isValidIndex(value);
    }
}
