package unnamed;

/**
 * A value together with four position values, visited through an event dispatcher.
 */

public class TaggedValue extends AbstractNode {

    public Object getValue() {
        return value;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartColumn() {
        return startColumn;
    }

    public int getEndColumn() {
        return endColumn;
    }

    /**
     * Accepts a visitor object.
     *
     * @param writer the dispatcher receiving this value
     */
    public void accept(final EventDispatcher writer) {
        writer.writeText(this);
    }

    /**
     * Stores the value with its start and end index and column.
     */
    public TaggedValue(Object value, int startIndex, int endIndex, int startColumn, int endColumn) {
        this.value = value;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.startColumn = startColumn;
        this.endColumn = endColumn;
    }

    private final Object value;
    private final int startIndex;
    private final int endIndex;
    private final int startColumn;
    private final int endColumn;
}
