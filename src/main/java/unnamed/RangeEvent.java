/*
 * Event node holding a start, an end and whether the range is inclusive; accept passes the node to
 * the dispatcher's dispatchKey with false as the second argument.
 */
package unnamed;

public class RangeEvent extends AbstractNode {

    private final int start;
    private final int end;
    private final boolean inclusive;

    public RangeEvent(int start, int end, boolean inclusive) {
        this.start = start;
        this.end = end;
        this.inclusive = inclusive;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public boolean isInclusive() {
        return inclusive;
    }

    public void accept(EventDispatcher dispatcher) {
        dispatcher.dispatchKey(this, false);
    }
}
