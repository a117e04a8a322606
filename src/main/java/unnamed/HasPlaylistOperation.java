package unnamed;

import org.bluray.net.BDLocator;

/**
 * CUSTOM 16043: 1 when the location of the resource with the given id is a Blu-ray playlist, 0
 * when it is not or cannot be resolved.
 */
public class HasPlaylistOperation extends BaseCommand
{
    private final ResourceManager resourceManager;

    public HasPlaylistOperation(ResourceManager resourceManager)
    {
        // Returns an int (21); the parameter types come from Operation.fallbackIds.
        super(21, Operation.fallbackIds);
        this.resourceManager = resourceManager;
    }

    public Status execute(ContextStore context, Object[] args)
    {
        try
        {
            String url = resourceManager.getLocation(new FileTag(((Integer)args[0]).intValue()));
            // A locator without a playlist gives a negative id and a malformed URL throws; both
            // end as 0.
            return new IntStatus(url != null && new BDLocator(url).getPlayListId() >= 0);
        }
        catch (Throwable t)
        {
            return new IntStatus(false);
        }
    }
}
