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

}
