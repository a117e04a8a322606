package unnamed;

/**
 * Reads a player status register that holds a code of characters, one per byte (e.g. PSR 18
 * menu language "eng", PSR 19 country "US").
 */
final class PsrRegisterReader
{

    private PsrRegisterReader()
    {
    }

    static String readPsr(int index)
    {
        int value = BluRayUtil.getStatusRegister(index);
        StringBuffer code = new StringBuffer(4);
        // High byte first, so 0x656E6700 gives "eng"; zero bytes are skipped wherever they sit.
        for (int shift = 24; shift >= 0; shift -= 8)
        {
            // The mask keeps one byte even where the shift fills the top bits with ones.
            int c = (value >> shift) & 0xFF;
            if (c != 0)
            {
                code.append((char) c);
            }
        }
        return code.toString();
    }
}
