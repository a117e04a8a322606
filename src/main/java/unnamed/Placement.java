package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Source code of a splash sprite or fill (what drives its frames), looked up by its numeric code;
 * one instance per code.
 */
public final class Placement
{

    /**
     * Entries are never removed, so each code keeps one instance for the life of the class.
     */
    private static final Map byCode = new HashMap();

    private final int code;

    private Placement(int code)
    {
        this.code = code;
    }

    public static Placement fromCode(int code)
    {
        // Lookup and insert share one lock, so concurrent callers asking for the same code get the
        // same instance.
        synchronized (byCode)
        {
            Integer key = new Integer(code);
            Placement placement = (Placement)byCode.get(key);
            if (placement == null)
            {
                placement = new Placement(code);
                byCode.put(key, placement);
            }
            return placement;
        }
    }

    public String toString()
    {
        return "Placement[" + code + "]";
    }
}
