/*
 * Resolves a resource id to a playlist id. The first argument is wrapped in a FileTag and its
 * location is fetched from the resource manager. If that location parses as a BDLocator, the
 * locator's playlist id is returned as a decimal string. A location that does not parse is
 * returned unchanged, and any thrown error gives an empty string.
 */
package unnamed;

import org.bluray.net.BDLocator;

public class PlaylistResolver extends BaseCommand
{
    private ResourceManager resourceManager;
    public PlaylistResolver(ResourceManager resourceManager)
    {
        super(22, Operation.fallbackIds);
        this.resourceManager = resourceManager;
    }
    @Override
    public Status execute(ContextStore context, Object[] args)
    {
        try
        {
            FileTag fileTag = new FileTag((Integer) args[0]);
            String resourceUrl = resourceManager.getLocation(fileTag);
            // A null location is only logged. It still goes on to parseLocator and, if that yields
            // null, is returned as the status value.
            if (resourceUrl == null)
            {
                LogFacade.logInfo("RESOURCE URL IS NULL: " + fileTag.getValue());
            }
            BDLocator locator = parseLocator(resourceUrl);
            if (locator != null)
            {
                int playListId = locator.getPlayListId();
                String playListIdStr = Integer.toString(playListId);
                return new StatusValue(playListIdStr);
            }
            return new StatusValue(resourceUrl);
        }
        catch (Throwable t)
        {
            LogFacade.logInfo("error: " + t.getMessage());
            return new StatusValue("");
        }
    }
    private BDLocator parseLocator(String resourceUrl)
    {
        try
        {
            return new BDLocator(resourceUrl);
        }
        catch (Throwable t)
        {
            return null;
        }
    }
}
