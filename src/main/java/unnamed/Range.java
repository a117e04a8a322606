package unnamed;

/**
 * Holds a start, an end and a label.
 */
public class Range {

    /**
     * Only the start has a getter. The end and the label are stored but never read here.
     */
    private final int start;
    private final int end;
    private final String label;

    public Range(int start, int end, String label) {
        this.start = start;
        this.end = end;
        this.label = label;
    }

    public int getStart() {
        return start;
    }
}
