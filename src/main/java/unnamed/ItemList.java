package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A table object of a page (type 8): the rows of a QCTF table resource, read by scripts by row
 * and column.
 */
public class ItemList extends BaseElement implements SeekListener {
    protected final List items = new ArrayList();

    public ItemList(int id, KeyPredicate predicate) {
        super(8, id, predicate);
    }

    /** The object id, which the element keeps as count(). */
    public int getSourceId() {
        return count();
    }

    /** Whether rows and columns are swapped for scripts (state tables). */
    public boolean isVolatile() {
        return false;
    }

    protected void clearItems() {
        items.clear();
    }

    protected void loadItems(Payload payload) {
        items.addAll(payload.getItems());
    }

    protected Payload parseBytes(byte[] data) {
        return new QcTableParser().parseQctf(data);
    }

    /** The number of rows. */
    public int size() {
        return items.size();
    }

    /** The number of columns. */
    public int getFirstId() {
        // An empty table has 0 columns; otherwise the width of row 0 stands for every row.
        return items.isEmpty() ? 0 : ((TableRow) items.get(0)).size();
    }

    public String getString(int row, int column) {
        // String.valueOf gives "null" for a null cell.
        return String.valueOf(((TableRow) items.get(row)).get(column));
    }

    public int getInt(int row, int column) {
        // Throws ClassCastException unless the cell holds an Integer; getString accepts any cell.
        return ((Integer) ((TableRow) items.get(row)).get(column)).intValue();
    }

    /** The table resource (2049) arrived or was unloaded. */
    public void onSeek(EventSource src, int requestId) {
        if (requestId != 2049) {
            return;
        }
        // Old rows go first, so an unload leaves an empty table and a reload never appends to
        // stale rows.
        clearItems();
        if (!NoResourceImpl.INSTANCE.equals(src)) {
            loadItems(parseBytes(((BitReader) src).getData()));
        }
    }
}
