/*
 * Base for numbered commands: a subclass passes its id and expected parameter types to the
 * constructor and implements execute, while process passes a Status through the ResultFilter given
 * at construction. toStatus turns storage I/O exceptions into Status codes with message keys, so
 * execute methods can return them instead of throwing.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;

public abstract class BaseCommand implements Operation {

    /**
     * Shared filter for every command built with the two-argument constructor.
     */
    private static final ResultFilter DEFAULT_MAPPER = new DefaultResultFilter();

    /**
     * Shared zero-length array for commands that take no parameters.
     */
    protected static final int[] EMPTY_PARAMS = new int[0];

    private final int id;

    private final int[] paramTypes;

    private final ResultFilter mapper;
    
    public BaseCommand(int id, int[] paramTypes) {
        this(id, paramTypes, DEFAULT_MAPPER);
    }
    
    public BaseCommand(int id, int[] paramTypes, ResultFilter mapper) {
        this.id = id;        
        this.paramTypes = paramTypes;
        this.mapper = mapper;
    }

    public abstract Status execute(ContextStore state, Object[] params);

    public final int getObjectId() {
        return paramTypes.length;
    }

    public final int getFunctionId() {
        return id;
    }

    public final int[] getParamTypes() {
        return paramTypes;
    }

    public Status process(Status status) {
        return mapper.apply(status);
    }

    protected static boolean isNonZero(Integer value) {
        return 0 != value.intValue();
    }

    /**
     * The checks run top to bottom and the first matching type wins; any IOException of no listed
     * type, a plain one included, maps to -100 with #E_UNKNOWN.
     */
    public static Status toStatus(IOException e) {
        if (e instanceof MalformedURLException) {
            return new Status(-5, "#E_BAD_PARAMVALUE");

        } else if (e instanceof StorageUnsupportedException) {
            return new Status(-201, "#E_STORAGEAREAUNSUPPORTED");

        } else if (e instanceof StorageUnavailableException) {
            return new Status(-202, "#E_STORAGEAREAUNAVAILABLE");

        } else if (e instanceof StorageFullException) {
            return new Status(-203, "#E_STORAGEAREAFULL");

        } else if (e instanceof PathNotFoundException) {
            return new Status(-200, "#E_PATHNOTFOUND");

        } else if ((e instanceof BadArgumentException)
          || (e instanceof MalformedValueException)) {
            return new Status(-5, "#E_BAD_PARAMVALUE");

        } else if (e instanceof AccessDeniedException) {
            return new Status(-207, "#E_ACCESSDENIED");

        } else {
            return new Status(-100, "#E_UNKNOWN");
        }
    }
}
