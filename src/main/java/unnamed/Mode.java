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
    /** What a group's child shows changed: the group works out its scene anew (a DIRTY). */
    public static final Mode SCENE = DIRTY;
    /** A group's child moved or resized: the group works out its bounds anew (a CHANGED). */
    public static final Mode RESET = CHANGED;
    /** A layer's content changed. */
    public static final Mode DEFAULT = new Mode();

}
