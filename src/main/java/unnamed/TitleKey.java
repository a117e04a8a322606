package unnamed;

/**
 * Horizontal alignment; fixed set of instances compared by identity, like VerticalAlignment.
 */
public class TitleKey {
    public static final TitleKey LEFT = new TitleKey("LEFT");
    public static final TitleKey CENTER = new TitleKey("CENTER");
    public static final TitleKey RIGHT = new TitleKey("RIGHT");

    private final String label;

    /**
     * The constructor is private, so only LEFT, CENTER and RIGHT exist and == comparison is
     * enough.
     */
    private TitleKey(String label) {
        this.label = label;
    }

    public String toString() {
        return "TitleKey[" + label + "]";
    }
}
