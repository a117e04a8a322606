package unnamed;

import java.util.List;
import java.util.Vector;

/**
 * This class is used to indicate different ways to retrieve source files.
 */

public final class FileSourceType {
    /**
     * Filled in by the static initialisers in declaration order, so it must be declared before the
     * constants that register into it.
     */
    private static final List registry = new Vector(); // synced

    /** File should be retrieved from a jar */
    public static final FileSourceType JAR = register("JAR");

    /** File should be retrieved from an ADA file */
    public static final FileSourceType ADA = register("ADA");

    /** File should be retrieved as though it is a regular file */
    public static final FileSourceType VFS = register("VFS");

    public static final FileSourceType BUDA = register("BUDA");

    private final String prefix;

    /**
     ** @param prefix The prefix to use for this file source
     **/
    private FileSourceType(String prefix) {
        if (prefix == null)
            throw new IllegalArgumentException
                ("Null prefix not valid!");
        this.prefix = prefix;
    }
    /**
     ** @return The prefix to use for this file source
     **/
    public String getPrefix() {return prefix;}

    /**
     ** @param source the file source relative path
     ** @return the full URL
     **/
    public String buildUrl (String source) {

        StringBuffer buf = new StringBuffer("file:///");

        PathUtils.appendPathWith
            (buf, prefix, "/");

        PathUtils.appendPathWith
            (buf, source, "/");

        return buf.toString();

    }
    /**
     ** @return string description of the object
     **/
    public String toString() {
        return prefix;
    }

    /**
     ** Looks up the registered source type whose prefix matches the given one,
     ** ignoring case.<p>
     **
     ** If this method gets a prefix it does not recognize, it will throw an exception.<p>
     **
     ** @exception UnrecognizedPrefixException
     **/
    public static FileSourceType fromPrefix (String prefix)
    throws UnrecognizedPrefixException
    {
        // Linear scan, case-insensitive. The first match wins, so prefixes must stay unique
        // ignoring case.
        synchronized(registry) {
        for (int i = 0; i < registry.size(); i++) {
            FileSourceType fst = (FileSourceType) registry.get(i);
            if (fst.prefix.equalsIgnoreCase(prefix))
                return fst;
        }
        }
        throw new UnrecognizedPrefixException(prefix);
    }

    private static FileSourceType register (String prefix) {
        FileSourceType fst = new FileSourceType(prefix);
        registry.add(fst);
        return fst;
    }
}
