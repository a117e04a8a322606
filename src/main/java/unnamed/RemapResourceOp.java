/*
 * Command that takes an int file tag and a string. If the ResourceManager knows the tag, it
 * reloads the resource with that string and returns reload's code; otherwise it returns -982.
 */
package unnamed;

public class RemapResourceOp extends BaseCommand
{

    private static final int paramTypes[] = {
        21, 22
    };
    private final ResourceManager resourceManager;

    public RemapResourceOp(ResourceManager resourcemanager)
    {
        super(21, paramTypes);
        resourceManager = resourcemanager;
    }

    public Status execute(ContextStore contextstore, Object aobj[])
    {
        FileTag filetag = new FileTag(((Integer)aobj[0]).intValue());
        String s = (String)aobj[1];
        return remapResource(resourceManager, filetag, s);
    }

    /**
     * The exists check keeps unknown tags away from reload. Exceptions from either call are not
     * caught and reach the caller.
     */
    protected Status remapResource(ResourceManager resourcemanager, FileTag filetag, String s)
    {
        if(!resourcemanager.exists(filetag))
        {
            return new IntStatus(-982);
        } else
        {
            int i = resourcemanager.reload(filetag, s);
            return new IntStatus(i);
        }
    }
}
