/*
 * A fixed set of presentation modes, each registered by its integer code in a static map while it
 * is built, and fromName searches them by label.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PresentationMode
{

    public static PresentationMode fromName(String s)
    {
        for(Iterator iterator = byCode.values().iterator(); iterator.hasNext();)
        {
            PresentationMode videopresentationmode = (PresentationMode)iterator.next();
            // The match is exact and case-sensitive, so "2d" or null yields UNKNOWN.
            if(videopresentationmode.getName().equals(s))
                return videopresentationmode;
        }

        return UNKNOWN;
    }

    private PresentationMode(int code, String s)
    {
        this.code = code;
        label = s;
        byCode.put(new Integer(code), this);
    }

    public String getName()
    {
        return label;
    }

    public String toString()
    {
        return label;
    }

    /**
     * This must stay declared above the constants, because they add themselves during static
     * initialization and the map would still be null if it were declared after them.
     */
    private static final Map byCode = new HashMap();
    private final int code;
    private final String label;
    public static final PresentationMode TWO_D = new PresentationMode(2, "2D");
    public static final PresentationMode THREE_D = new PresentationMode(3, "3D");
    public static final PresentationMode UNKNOWN = new PresentationMode(-1, "Unknown");

}
