/*
 * Command 21 that creates the file at the path given as its first parameter, returning IntStatus 0
 * on success or the toStatus mapping of any IOException.
 */
package unnamed;

import java.io.IOException;

public class CreateFileCommand extends BaseCommand {

    private final FileStorage fileStore;

    public CreateFileCommand(FileStorage fileStore) {
        super(21, supportedIds);
        this.fileStore = fileStore;
    }

    public Status execute(ContextStore state, Object[] params) {
        String path = (String) params[0];
        try {
            fileStore.createFile(path);
            return new IntStatus(0);

        } catch (IOException e) {
            return BaseCommand.toStatus(e);
        }
    }
}
