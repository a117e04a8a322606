/*
 * Command that clears the directory named by its one string argument through FileStorage. It
 * returns 0 when the call succeeds.
 */
package unnamed;

import java.io.IOException;

public class ClearDirectoryCommand extends BaseCommand
{

    private final FileStorage fileSystem;

    public ClearDirectoryCommand(FileStorage storage)
    {
        // The result type 21 pairs with IntStatus results, matching the other commands. The
        // parameter types are shared from Operation.supportedIds.
        super(21, Operation.supportedIds);
        fileSystem = storage;
    }

    /**
     * Calls clearDirectory on the path; false maps to -204 and an IOException is converted by toStatus.
     */
    public Status execute(ContextStore contextstore, Object aobj[])
    {
        // A ClassCastException from a non-string argument is not caught here and goes to the
        // caller.
        String s = (String)aobj[0];
        try
        {
            boolean flag = fileSystem.clearDirectory(s);
            if(!flag)
            {
                return new IntStatus(-204);
            }
        }
        catch(IOException ioexception)
        {
            return BaseCommand.toStatus(ioexception);
        }
        return new IntStatus(0);
    }
}
