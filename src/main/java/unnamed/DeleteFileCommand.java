package unnamed;

import java.io.IOException;

/**
 * Deletes the file: returns 0 when it was deleted and -204 otherwise; an I/O error is converted by
 * toStatus.
 */
public class DeleteFileCommand extends BaseCommand
{
    private final FileStorage localProvider;
    
    public DeleteFileCommand(final FileStorage localProvider) {
        // Parameter types come from the shared Operation.supportedIds table, so the expected
        // arguments follow it.
        super(21, Operation.supportedIds);
        this.localProvider = localProvider;
    }
    
    @Override
    public Status execute(final ContextStore store, final Object[] params) {
        // Assumes params[0] is a String path.
        final String path = (String)params[0];
        try {
            // A plain false from storage becomes -204. Only IOException goes through toStatus, and
            // other exceptions propagate.
            if (!this.localProvider.deleteFile(path)) {
                return new IntStatus(-204);
            }
        }
        catch (IOException e) {
            return toStatus(e);
        }
        return new IntStatus(0);
    }
}
