package unnamed;

/**
 * A row of a QCSF state table: it sets property y of object x to the row's cell for the selected
 * state.
 */
public class ExtendedTableRow extends TableRow {
    private final int objectId;
    private final int property;

    public ExtendedTableRow(int type, short x, short y) {
        super(type);
        // The shorts widen with their sign, so an object id or property of 0x8000 or more arrives
        // here negative.
        this.objectId = x;
        this.property = y;
    }

    /** The data type of the cells, 22 for strings. */
    public int getItemRef() {
        return getType();
    }

    /** The object whose property is set. */
    public int getPropertyId() {
        return objectId;
    }

    /** The property set. */
    public int getRow() {
        return property;
    }

    public Object getValue(int state) {
        return get(state);
    }
}
