package unnamed;

import java.io.IOException;

/**
 * Passes two file names to the store.
 *
 * The function returns an integer status value
 */

public class MoveFileFunction extends BaseCommand {
    private final SectionedProperties store;

    public MoveFileFunction(SectionedProperties store) {
        super(21, new int[] {22, 22});
        this.store = store;
    }

    /**
     * Returns:
     * - 0 if the operation succeeded.
     * - an error result code if the operation failed
     * @param context script execution context
     * @param args argument objects
     * @return the file status
     */
    public Status execute(ContextStore context, Object[] args) {
        String newFileName = (String) args[0];
        String existingFileName = (String) args[1];

        try {
            store.loadSection
                (newFileName,
                 existingFileName);
            return new IntStatus(0);
        } catch (IOException ioe) {
            return BaseCommand.toStatus(ioe);
        }
    }
}
