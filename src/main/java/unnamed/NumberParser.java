package unnamed;

/**
 * Parses decimal integers.
 */
public final class NumberParser
{
    private NumberParser()
    {
    }

    /** Returns the value of text, or the default when text is null or no decimal integer. */
    public static int parseOrDefault(String text, int defaultValue)
    {
        try
        {
            // Surrounding whitespace is trimmed. A null text throws NullPointerException, which is
            // caught below like a format error.
            return Integer.parseInt(text.trim());
        }
        catch (RuntimeException e)
        {
            return defaultValue;
        }
    }
}
