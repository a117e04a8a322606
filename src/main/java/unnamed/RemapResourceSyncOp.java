/*
 * Command that calls refreshResource with an int file tag and a string, without an exists check,
 * and returns its code.
 */
package unnamed;

public class RemapResourceSyncOp extends BaseCommand
{

    private final ResourceManager resourceManager;

    public RemapResourceSyncOp(ResourceManager resourcemanager)
    {
        super(21, new int[] {
            21, 22
        });
        resourceManager = resourcemanager;
    }

    public Status execute(ContextStore contextstore, Object aobj[])
    {
        try
        {
            FileTag filetag = new FileTag(((Integer)aobj[0]).intValue());
            String s = (String)aobj[1];
            // Bad casts, a missing argument, or a failure inside refreshResource all land in the
            // catch below.
            int i = resourceManager.refreshResource(filetag, s);
            return new IntStatus(i);
        }
        catch(Throwable throwable)
        {
            // After the error is logged, control falls through to the -1 result.
            LogFacade.logError((new StringBuffer()).append("RemapResourceFromFileSync Error: ").append(throwable.getMessage()).toString());
        }
        return new IntStatus(-1);
    }
}
