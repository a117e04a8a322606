package unnamed;

/**
 * Turns text whose characters are byte values (0 to 255) back into bytes.
 */
public final class ByteEncoder
{
    private ByteEncoder()
    {
    }

    public static byte[] encode(String text)
    {
        byte[] result = new byte[text.length()];
        for (int i = 0; i < result.length; i++)
        {
            // Keeps the low 8 bits, so a character above 255 wraps, e.g. 256 gives 0.
            result[i] = (byte)text.charAt(i);
        }
        return result;
    }
}
