package unnamed;

/**
 * STRING 203: the file name of a URL, the text after its last '/' without any query or fragment;
 * e.g. "http://host/a/b.jpg?x=1" gives "b.jpg".
 */
public class UrlFileNameFunction extends BaseCommand
{
    public UrlFileNameFunction()
    {
        super(22, Operation.supportedIds);
    }

    public Status execute(ContextStore context, Object[] args)
    {
        String url = (String)args[0];
        // The name ends at the first '?' or '#', whichever comes first. For "a#b?c" it ends before
        // '#'.
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0)
        {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end)
        {
            end = fragment;
        }
        // With no '/', lastIndexOf gives -1 and the name starts at 0. An empty URL gives "".
        return new StatusValue(url.substring(url.lastIndexOf('/', end - 1) + 1, end));
    }
}
