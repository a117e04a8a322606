package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a QCTF/QCSF table: a cell for each column, all of the row's type (0x11-0x15 numbers
 * as Integer, 0x16 String).
 */
public class TableRow {
    private final int type;
    /**
     * Cells are stored as given; nothing checks them against the row type.
     */
    private final List cells = new ArrayList();

    public TableRow(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void add(Object value) {
        cells.add(value);
    }

    public Object get(int column) {
        // A column past the last cell throws IndexOutOfBoundsException.
        return cells.get(column);
    }

    public int size() {
        return cells.size();
    }
}
