package unnamed;

/**
 * Resize the text layout of an overlay view to the view's size and get the number of visible lines.
 */
public class ResizeCommand extends BaseCommand
{
  /**
   * Default constructor specifying arguments and return type.
   */
  public ResizeCommand()
  {
    // Takes one int argument, the element id, and returns an int.
    super(21, new int[]{21});
  }

  /**
   * Performs the resize operation and returns the number of visible lines of the layout.
   *
   * @param ctx parent node
   * @param args A single Integer indicating the id of the element
   * @return an IntStatus with the number of visible lines, -1 indicating an error.
   */
  public Status execute(ContextStore ctx, Object[] args)
  {
    try
    {
      Paintable obj = ctx.getAsPaintable((Integer)args[0]);
      // Any element that is not an OverlayView yields -1 without logging.
      if (obj instanceof OverlayView)
      {
        OverlayView element = (OverlayView)obj;
        PagedTextLayout paginator = element.getState();
        // The layout takes the view's current size before the line count is read, so the count
        // reflects that size.
        paginator.setSize(element.getWidth(), element.getHeight());
        int count = paginator.getVisibleLineCount();
        return new IntStatus(count);
      }
    }
    catch (final Throwable t)
    {
	    LogFacade.logInfo("ERROR: " + t.getMessage());
    }
    return new IntStatus(-1);
  }
}
