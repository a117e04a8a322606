/*
 * An immutable x,y pair handed to a dispatcher's writeTriple, and the one-argument constructor
 * sets y to 0.
 */
package unnamed;

public class PointEvent extends AbstractNode {

    public PointEvent(int i) {
        this(i, 0);
    }

    public PointEvent(int i, int j) {
        x = i;
        y = j;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void accept(EventDispatcher eventdispatcher) {
        eventdispatcher.writeTriple(this);
    }

    private final int x;
    private final int y;
}
