/*
 * Two-value marker type. The private constructor allows only ON and OFF, so comparing by identity
 * is enough.
 */
package unnamed;

public final class Mode2
{
    public final static Mode2 ON = new Mode2();
    public final static Mode2 OFF = new Mode2();

    private Mode2()
    {
    }
}
