/*
 * Routes each integer key to one of two HeaderParser tables: keys for which
 * ReferenceUtil.hasHighFlag holds go to the fixed table set at construction, and the rest go to a
 * dynamic table that setDynamicTable can swap out. Every getter and setter picks the table afresh,
 * so a swap takes effect on the next call and values in the old dynamic table are no longer seen.
 */
package unnamed;

/**
 * Property values split between a fixed table and a replaceable table.
 */
public class PropertyMap {

    /**
     * Table for keys accepted by ReferenceUtil.hasHighFlag (global variables)
     */
    private final HeaderParser fixedTable;

    /**
     * Table for all other keys
     */
    private HeaderParser dynamicTable;

    public PropertyMap() {
        this(new HeaderParser());
    }

    PropertyMap(HeaderParser primary) {
        this.fixedTable = primary;
        this.dynamicTable = new HeaderParser();
    }

    public int getInt(int ref) {

        final HeaderParser table = this.tableFor(ref);
        return table.getInt(ref);
    }

    public String getString(int ref) {

        final HeaderParser table = this.tableFor(ref);
        return table.getString(ref);
    }

    public DualRate getObject(int ref) {

        final HeaderParser table = this.tableFor(ref);
        return table.getObject(ref);
    }

    public void setInt(int ref, int value) {

        final HeaderParser table = this.tableFor(ref);
        table.setIntAlt(ref, value);
    }

    public void setIntAlt(int key, int value) {

        final HeaderParser properties = this.tableFor(key);
        properties.setInt(key, value);
    }

    public void setString(int ref, String value) {

        final HeaderParser table = this.tableFor(ref);
        table.setString(ref, value);
    }

    private HeaderParser tableFor(int ref) {

        return ReferenceUtil.hasHighFlag(ref) ?
                this.fixedTable : this.dynamicTable;
    }

    /**
     * Replaces only the dynamic table; the fixed table keeps its values across swaps.
     */
    public void setDynamicTable(HeaderParser parser) {

        this.dynamicTable = parser;
    }

    public HeaderParser getFixedTable() {

        return this.fixedTable;
    }
}
