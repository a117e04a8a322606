package unnamed;

/**
 * CUSTOM 16002: the number of lines of a text object laid out at its current size; -1 for any
 * other object or on failure.
 */
public class ArgCommand extends BaseCommand
{
    public ArgCommand()
    {
        super(21, Operation.fallbackIds);
    }

    public Status execute(ContextStore ctx, Object[] args)
    {
        try
        {
            Paintable obj = ctx.getAsPaintable(((Integer)args[0]).intValue());
            if (obj instanceof OverlayView)
            {
                OverlayView element = (OverlayView)obj;
                PagedTextLayout layout = element.getState();
                // Lays the text out at the object's current size first, so the count matches what
                // is shown.
                layout.setSize(element.getWidth(), element.getHeight());
                return new IntStatus(layout.getLineCount());
            }
        }
        catch (Throwable t)
        {
            // Any failure, including a missing or non-Integer argument, is logged and gives -1.
            LogFacade.logInfo("ERROR: " + t.getMessage());
        }
        return new IntStatus(-1);
    }
}
