package unnamed;

/**
 * Command to check whether a particular playlist item is among the available streams.
 */
public class PlaylistItemCheck extends BaseCommand
{
  private ResourceManager context;

  /**
   * Constructor supplying a resource context reference for later operation.
   *
   * @param context parent resource context
   */
  public PlaylistItemCheck(final ResourceManager context)
  {
    super(21, new int[]{21});
    this.context = context;
  }

  /**
   * Check if the playlist item referenced by the given id is available.
   *
   * @param ctx parent resource context
   * @param args playlist id
   * @return status code indicating success or failure of the operation
   */
  public Status execute(ContextStore ctx, Object[] args)
  {
    try
    {
      String number = ((Integer) args[0]).toString();
      // left-pad the playlist number with zeros to five digits
      for (int i = 0, l = 5 - number.length(); i < l; i++) number = "0" + number;
      String expected = "bd://PLAYLIST:" + number + ".ITEM:0.V1:1";

      boolean found = false;
      StreamInfo available[] = context.getLocator().getResources();
      for (int i = 0; i < available.length; i++)
      {
        // Only streams whose id is 64 are compared; the file tag uses the one-based position in
        // the stream array.
        if (available[i].getId() == 64)
        {
          FileTag tag = new FileTag(i+1);
          TitlePlayer details = context.acquire(tag);
          String path = details.getName();

          if (path.equals(expected))
          {
            found = true;
          }
        }
      }
      // Every matching stream is still visited; a single match is enough for status 0.
      if (found)
      {
        return new IntStatus(0);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return new IntStatus(-1);
  }
}
