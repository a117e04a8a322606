/*
 * Resolves an application given by hex id or by name. It then asks the transition service, found
 * through the xlet context, to switch from the running application to that one, and returns the
 * result of that call as an IntStatus.
 */
package unnamed;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import javax.tv.xlet.XletContext;

import org.dvb.application.AppID;

import com.taldenia.client.bluray.TransitionLocator;

public class LaunchAppCommand extends AppIdProcedureBase
{

    private final XletContext xletContext;

    public LaunchAppCommand(final XletContext xletContext, final AppManager appManager)
    {
        super(appManager, 21, Operation.supportedIds);

        this.xletContext = xletContext;
    }

    @Override
    public Status execute(final ContextStore context, final Object[] parameters)
    {
        try
        {
            final String appIdOrName = (String) parameters[0];
            final AppID item = findAppId(appIdOrName);
            if (item == null)
            {
                // -744 reports that neither the hex id nor the name matched an application.
                return new IntStatus(-744);
            }
            final int returnValue = new TransitionLocator(xletContext).findTransition().transition(getCurrentAppId(), item.getAID());
            return new IntStatus(returnValue);
        }
        catch (RemoteException remoteException)
        {
            return new IntStatus(-726);
        }
        catch (NotBoundException notBoundException)
        {
            return new IntStatus(-725);
        }
    }

    private AppID findAppId(final String appIdOrName)
    {

        // Example: "0x4001" parses as hex 16385 and goes through getAppId. Any other string is
        // looked up by name in getApps().
        if (appIdOrName.startsWith("0x"))
        {
            final String hexValue = appIdOrName.substring(2);
            final int id = Integer.parseInt(hexValue, 16);
            return getAppId(id);
        }

        return (AppID) getApps().get(appIdOrName);
    }

    private int getCurrentAppId()
    {
        // The property value is parsed directly in base 16, so it must carry no 0x prefix.
        final String appIdValue = (String) xletContext.getXletProperty("dvb.app.id");
        final int id = Integer.parseInt(appIdValue, 16);
        return id;
    }


}
