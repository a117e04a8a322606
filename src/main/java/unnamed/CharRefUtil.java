package unnamed;

/**
 * XML character references, the part between '&amp;' and ';': "#65" (decimal) or "#x41" (hex).
 */
final class CharRefUtil
{
    private CharRefUtil()
    {
    }

    static boolean isCharRef(String entity)
    {
        return entity.startsWith("#");
    }

    /**
     * A bad number throws NumberFormatException.
     */
    static String decodeCharRef(String entity)
    {
        int code;
        if (entity.startsWith("#x") || entity.startsWith("#X"))
        {
            code = Integer.parseInt(entity.substring(2), 16);
        }
        else
        {
            code = Integer.parseInt(entity.substring(1));
        }
        // toChars turns code points above FFFF into a surrogate pair; an invalid code point throws
        // IllegalArgumentException.
        return new String(Character.toChars(code));
    }
}
