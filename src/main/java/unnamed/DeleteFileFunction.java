package unnamed;

import java.io.IOException;

/**
 * Deletes a file through the file storage.
 */

public class DeleteFileFunction extends BaseCommand {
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
    public Status execute(ContextStore ctx, Object[] args) {
        // The path is cast unchecked; only an IOException becomes a status code.
        String filePath = (String) args[0];

        try {
            if (!store.deleteFile(filePath)) {
                return new IntStatus(-204);
            }
            return new IntStatus(0);
        } catch (IOException ioe) {
            return BaseCommand.toStatus(ioe);
        }
    }
}
