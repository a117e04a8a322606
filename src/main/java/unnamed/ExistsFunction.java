/*
 * Checks through the file storage whether the name given as the first parameter exists; an
 * IOException is turned into a status by toStatus instead of giving -200 or 0.
 */
package unnamed;

import java.io.IOException;

/**
 *  Returns :
 *   0    when the storage call succeeds;
 *   -200 when it reports failure.
 */
public class ExistsFunction extends BaseCommand {

    private final FileStorage fileStore;

    public ExistsFunction(FileStorage fileStore) {
        super(21, Operation.supportedIds);
        this.fileStore = fileStore;
    }

    public Status execute(ContextStore ctxStore, Object[] params) {
        String name = (String)params[0];
        try {
            if (!fileStore.exists(name))
                return new IntStatus(-200);
        } catch (IOException ex) {
            return toStatus(ex);
        }
        return new IntStatus(0);
    }

}
