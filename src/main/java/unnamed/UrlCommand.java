package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Base of the operations that return a URL built from their arguments: the full URL, or the base
 * URL when there is no full one; an empty string when neither is built.
 */
public abstract class UrlCommand extends BaseCommand
{
    public UrlCommand(int[] paramTypes, ResultFilter filter)
    {
        // Without a filter, the result goes through a DefaultResultFilter.
        super(22, paramTypes, filter != null ? filter : new DefaultResultFilter());
    }

    public Status execute(ContextStore registry, Object[] args)
    {
        try
        {
            // The full URL wins. The base URL is built only when the full one is null.
            String url = buildUrl(args);
            if (url == null)
            {
                url = buildBaseUrl(args);
            }
            // A null result becomes "" rather than a null status value.
            return new StatusValue(url != null ? url : "");
        }
        catch (IOException e)
        {
            return toStatus(e);
        }
    }

    protected abstract String buildUrl(Object[] args)
        throws MalformedURLException, StorageUnsupportedException;

    protected abstract String buildBaseUrl(Object[] args)
        throws MalformedURLException, StorageUnsupportedException;
}
