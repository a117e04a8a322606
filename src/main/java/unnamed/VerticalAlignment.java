/*
 * Defines exactly three instances, TOP, CENTER and BOTTOM; the private constructor allows no
 * others, so they can be compared by identity, and toString gives strings such as
 * "VerticalAlignment[TOP]".
 */
package unnamed;

public class VerticalAlignment {
    public static final VerticalAlignment TOP = new VerticalAlignment("TOP");
    public static final VerticalAlignment CENTER = new VerticalAlignment("CENTER");
    public static final VerticalAlignment BOTTOM = new VerticalAlignment("BOTTOM");

    private final String label;

    private VerticalAlignment(String label) {
        this.label = label;
    }

    public String toString() {
        return "VerticalAlignment[" + label + "]";
    }
}
