package unnamed;

/**
 * Parent class for functions which receive integer arguments, the
 * first of which identifies a scalable object. The return value is an
 * integer computed by the subclass.
 */

abstract class ScalableFunction extends BaseCommand {
    /**
     * The owner class is resolved when the class initialises; if it is missing, the
     * NoClassDefFoundError fails class initialisation.
     */
    private static final Logger log = Logger.getLogger(ScalableFunction.ownerClass == null ? (ScalableFunction.ownerClass = loadClass("unnamed.ScalableFunction")) : ScalableFunction.ownerClass);
    static Class ownerClass;

    /**
     * Performs the action required by a subclass.
     * @param item object whose state is to change
     * @param args function parameters
     */
    abstract protected int compute(PlayerControl item, Object [] args);

    /**
     * Create instance for a function whose receiver and parameter are
     * both integers.
     */
    protected ScalableFunction() {
        this(new int[] {21, 21});
    }

    /**
     * Create instance for a function whose parameters are specified here.
     */
    protected ScalableFunction(int [] argTypes) {
        super(21, argTypes);
    }

    /**
     * Looks up a context item which must be scalable.<p>
     *
     * Invokes code in a subclass to perform the specific requested function.
     * @param ctx JS context
     * @param args function parameters
     * @return integer status code and result
     */
    public final Status execute(ContextStore ctx, Object [] args) {

        // look up the object which the function names by id
        PlayerControl item = findScalable(ctx, ((Integer) args[0] ).intValue());

        if (item == null) {
            return new IntStatus(-6);
        }

        return new IntStatus(compute(item, args));
    }

    /**
     * Looks up a scalable object
     * @param ctx JS context
     * @param id context ID
     * @return the scalable object, or null
     */
    protected PlayerControl findScalable(ContextStore ctx, int id) {
        // Both failure cases only log a warning and return null.
        BaseElement be = ctx.getElement(id);

        if (be instanceof PlayerControl) {
            return (PlayerControl) be;
        }

        if (be == null) {
            log.warn("Object " + id + " not found, ignoring");
        } else {
            log.warn("Object " + id + " is not scalable, ignoring");
        }

        return null;
    }

    /**
     * Convenience routine.
     * @param sargs scaling function arguments
     * @return second argument, typically the scale factor
     */
    protected static int secondArg(Object [] sargs) {
        // Throws if there are fewer than two arguments or the second is not an Integer.
        return ((Integer) sargs[1]).intValue();
    }

    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
