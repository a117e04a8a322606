package unnamed;

import java.io.IOException;

/**
 * Deletes a file through the file storage.
 */

public class DeleteFileFunction extends Command2 {
    private final FileStorage store;

    public DeleteFileFunction(FileStorage store) {
        // Argument types come from Operation.supportedIds, not a local list.
        super(21, Operation.supportedIds);
        this.store = store;
    }

    /**
     * Delete the file.
     * Returns 0 if the operation succeeded, an error result code if the operation failed.
     */
    public Result execute(Context ctx, Object[] args) {
        // The path is cast unchecked; only an IOException becomes a status code.
        String filePath = (String) args[0];

        try {
            store.delete(filePath);
            return new IntResult(0);
        } catch (IOException ioe) {
            return Command2.toStatus(ioe);
        }
    }
}
