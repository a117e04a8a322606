/*
 * URL-encodes its first argument with URLEncoder's platform-default encoding. Any failure,
 * including a null or non-String argument, returns the string "#E_UNKNOWN" instead.
 */
package unnamed;

import java.net.URLEncoder;

public class UrlEncodeOp extends BaseCommand
{
    public UrlEncodeOp()
    {
        super(22, Operation.supportedIds);
    }

    @Override
	public Status execute(ContextStore context, Object[] args)
    {
        try
        {
            String stringToBeEncoded = (String) args[0];

            return new StatusValue(URLEncoder.encode(stringToBeEncoded));
        }
        catch (Exception e)
        {
            return new StatusValue("#E_UNKNOWN");
        }
    }

}
