package unnamed;

import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContextException;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.XletContext;

import org.bluray.net.BDLocator;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;

/**
 * Start a title with an id.
 */
public class TitleStartCommand extends BaseCommand
{
  private static final Logger LOG = Logger.getLogger(TitleStartCommand.class);
  private final XletContext context;

  /**
   * Constructor setting the context to use to get the current service context.
   *
   * @param context context to use to get the current service context
   */
  public TitleStartCommand(final XletContext context)
  {
    // Takes two int arguments, the title id and a flag, and returns an int.
    super(21, new int[]{21, 21}, ResultMapper.INSTANCE);
    this.context = context;
  }

  /**
   * Get the current service context and start the title specified by the id passed in as the first argument.
   *
   * @param ctx parent node
   * @param args integer id of the title to start, a flag passed on to the title context's start call
   * @return IntStatus with 0 on success, -1 indicating an error.
   */
  public Status execute(ContextStore ctx, Object[] args)
  {
    int id = ((Integer)args[0]).intValue();
	  // Any nonzero flag counts as true.
	  boolean play = ((Integer)args[1]).intValue() != 0;
    try
    {
      // The title locator is built from the id alone.
      BDLocator locator = new BDLocator(null, id, -1);
      Title serviceNode = (Title) SIManager.createInstance().getService(locator);
      TitleContext titleContext = (TitleContext) ServiceContextFactory.getInstance().getServiceContext(context);
      titleContext.start(serviceNode, play);
    }
    catch (org.davic.net.InvalidLocatorException e)
    {
      LOG.error("Error executing TitleStart: ", e);
      return new IntStatus(-1);
    }
    catch (java.lang.SecurityException e)
    {
      LOG.error("Error executing TitleStart: ", e);
      return new IntStatus(-1);
    }
    catch (javax.tv.locator.InvalidLocatorException e)
    {
      LOG.error("Error executing TitleStart: ", e);
      return new IntStatus(-1);
    }
    catch (ServiceContextException e)
    {
	    LOG.error("Error executing TitleStart: ", e);
      return new IntStatus(-1);
    }
    return new IntStatus(0);
  }
}
