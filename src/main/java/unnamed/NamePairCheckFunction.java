package unnamed;

import java.io.IOException;

/**
 *   #params   : 2 names
 *
 *  Returns :
 *   0    when the storage call succeeds;
 *   -100 when it reports failure.
 */
public class NamePairCheckFunction extends BaseCommand {

    private static final int[] paramTypes = {
        22, // string
        22 // string
    };
    private final FileStorage store;

    public NamePairCheckFunction(FileStorage store) {
        super(21, paramTypes);
        this.store = store;
    }

    /**
     * The first name goes to store.copy as the source and the second as the destination. false
     * gives -100, and an IOException goes through toStatus.
     */
    public Status execute(ContextStore ctxStore, Object[] params) {
        String src = (String)params[0];
        String dest = (String)params[1];
        try {
            if (!this.store.copy(src, dest)) return new IntStatus(-100);
        }
        catch (IOException ex) {
            return toStatus(ex);
        }
        return new IntStatus(0);
    }

}
