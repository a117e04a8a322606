package unnamed;

/**
 * CUSTOM 16004: the height of an image resource's clip bounds plus its top and bottom insets;
 * -1 on any failure.
 */
public class ScreenHeightCommand extends BaseCommand
{
    private final ResourceManager resourceManager;

    public ScreenHeightCommand(ResourceManager resourceManager)
    {
        super(21, Operation.fallbackIds);
        this.resourceManager = resourceManager;
    }

    public Status execute(ContextStore localStore, Object[] args)
    {
        try
        {
            // Example: bounds height 100 with insets top 4 and bottom 6 returns 110.
            FileTag tag = new FileTag(((Integer)args[0]).intValue());
            ClipRegion clipRegion = (ClipRegion)resourceManager.getHandle(tag).getResource();
            return new IntStatus(clipRegion.getBounds().height + clipRegion.getInsets().top
                + clipRegion.getInsets().bottom);
        }
        catch (Throwable e)
        {
            // Any failure ends here, including a bad argument, a missing handle or a resource that
            // is not a ClipRegion.
            LogFacade.logInfo("error: " + e.getMessage());
            return new IntStatus(-1);
        }
    }
}
