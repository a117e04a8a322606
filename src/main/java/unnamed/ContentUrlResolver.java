/*
 * A UrlCommand built with no parameters and a null second argument; execute defers to the base
 * class, and both URL hooks return null.
 */
package unnamed;

import java.net.MalformedURLException;

public class ContentUrlResolver extends UrlCommand {

    /** Constructor */
    public ContentUrlResolver() {
        super(BaseCommand.EMPTY_PARAMS, null);
    }

    /** Run the command */
    public Status execute(ContextStore registry, Object[] args) {
        // Adds no behaviour of its own, so the status comes entirely from UrlCommand.execute.
        return super.execute(registry, args);
    }

    /** Build the content full URL */
    protected String buildUrl(Object[] args)
            throws MalformedURLException, StorageUnsupportedException {
        return null;
    }

    /** Build base URL */
    protected String buildBaseUrl(Object[] args)
            throws MalformedURLException, StorageUnsupportedException {
        return null;
    }
}
