package unnamed;

/**
 * CUSTOM 16026: the part of a string from a zero-based index with the given length, cut at the
 * end of the string; an empty string for a bad index or length.
 */
public class GetStringOperation extends BaseCommand
{
    public GetStringOperation()
    {
        super(22, new int[] { 22, 21, 21 });
    }

    public Status execute(ContextStore context, Object[] args)
    {
        try
        {
            String s = (String)args[0];
            int begin = ((Integer)args[1]).intValue();
            int length = ((Integer)args[2]).intValue();
            // Example: ("abcdef", 2, 10) ends at min(6, 12) = 6 and gives "cdef"; a begin past the
            // end throws and gives "".
            return new StatusValue(s.substring(begin, Math.min(s.length(), begin + length)));
        }
        catch (Throwable t)
        {
            return new StatusValue("");
        }
    }
}
