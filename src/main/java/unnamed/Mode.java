package unnamed;

/**
 * Three distinct instances to compare by identity; no others can be made.
 */
public final class Mode
{

    private Mode()
    {
    }

    public static final Mode FIRST = new Mode();
    public static final Mode SECOND = new Mode();
    public static final Mode THIRD = new Mode();

    /** An object's content changed. */
    public static final Mode DIRTY = FIRST;
    /** An object's size or layout changed. */
    public static final Mode LAYOUT = SECOND;
    /** An object moved or changed visibility. */
    public static final Mode CHANGED = THIRD;
    /** The whole scene of a group is to be drawn again. */
    public static final Mode SCENE = new Mode();
    /** A group is reset and must be rebuilt. */
    public static final Mode RESET = new Mode();
    /** A layer's content changed. */
    public static final Mode DEFAULT = new Mode();

}
