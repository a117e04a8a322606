/*
 * Fixed set of transparency modes, looked up by integer code through a shared synchronized map
 * that the static block fills.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class TransparencyMode {

    private static final Map cache = new HashMap();

    public static final TransparencyMode OPAQUE;
    public static final TransparencyMode TRANSPARENT_TO_VIDEO;
    static {
        OPAQUE = register(0);
        TRANSPARENT_TO_VIDEO = register(2);
    }

    private final boolean transparentToVideo;

    private TransparencyMode(int code) {
        // Only code 2 gives a mode that is transparent to video.
        this.transparentToVideo = code==2;
    }

    public boolean isTransparentToVideo() {
        return this.transparentToVideo;
    }

    public String toString()
    {
        return "TransparencyMode[transparentToVideo=" + this.isTransparentToVideo() + "]";
    }

    public static TransparencyMode forCode(int code) {
        synchronized (cache) {
            // Codes other than 0 and 2 are never registered, so forCode(1) returns null.
            return (TransparencyMode)cache.get(new Integer(code));
        }
    }

    private static TransparencyMode register(int code) {
        TransparencyMode rval = new TransparencyMode(code);
        synchronized (cache) {
            cache.put(new Integer(code), rval);
        }
        return rval;
    }

}
