package unnamed;

/**
 * Kind of a font resource: built-in AWT font, image based (HCF) font file, or font stored on the
 * disc and created through the DVB font factory. The name is the font cache key prefix.
 */
public final class TaskContext {
    public static final TaskContext SYSTEM = new TaskContext("SYSTEM");
    public static final TaskContext FILE = new TaskContext("FILE");
    public static final TaskContext FACTORY = new TaskContext("FACTORY");

    /** Fonts of the resource directory: built-in by name and size. */
    public static final TaskContext DEFAULT = SYSTEM;
    /** Font files named by script resources (type 8): image based. */
    public static final TaskContext SCRIPT = FILE;
    /** Resources flagged 16: fonts stored on the disc. */
    public static final TaskContext PRIORITY = FACTORY;

    private final String name;

    /**
     * The constructor is private, so only three instances exist and the is methods can compare
     * with ==.
     */
    private TaskContext(String name) {
        this.name = name;
    }

    /**
     * DEFAULT, SCRIPT and PRIORITY are the same objects as SYSTEM, FILE and FACTORY, so they pass
     * these tests too.
     */
    public boolean isBuiltIn() {
        return this == SYSTEM;
    }

    public boolean isImageBased() {
        return this == FILE;
    }

    public boolean isStored() {
        return this == FACTORY;
    }

    public String toString() {
        return name;
    }
}
