/*
 * Decodes a 64-bit user-operation mask into permission checks. The constructor stores the mask
 * bit-reversed, so its most significant bit becomes bit 0, and position p then tests bit 64-p of
 * the mask as received. The four public queries use positions 3 to 6, and toString() renders them
 * as HTML table rows.
 */
package unnamed;

public class UserOperations
{
    public long bits;

    /**
     * Operation names indexed by position minus one: labels[2] is Chapter Search, which matches
     * position 3.
     */
    String[] labels;

    private final MplsParser parent;

    public UserOperations(MplsParser parent, long data)
    {
        this.parent = parent;
        labels = new String[] { "Reserved", "Reserved", "Chapter Search", "Time Search", "Skip Next", "Skip Back", "Play", "Stop", "Pause ON", "Pause OFF", "StillOFF", "Forward Play", "Backward Play", "Resume", "Up", "Down", "Left", "Right",
            "Select", "Activate", "Select & Activate", "Primary Stream Audio Change", "Reserved", "Primary Stream Angle Change", "Pop Up ON", "Pop Up OFF", "Primary Stream PG/TextST Enable", "Primary Stream PG/TextST Change",
            "Secondary Stream Video Enable", "Secondary Stream Video Change", "Secondary Stream Audio Enable", "Secondary Stream Audio Change", "Reserved", "PiP PG/TextST Change" };

        bits = reverseBits(data);
    }

    /**
     * Takes the low bit 64 times and shifts it into rev, so orig 1 becomes 1L<<63. The arithmetic
     * shift copies the sign bit in from the left, but those copies are never examined, because
     * each original bit is read exactly once.
     */
    public long reverseBits(long orig)
    {
        long rev = 0;
        for (int i = 0; i < 64; i++)
        {
            rev <<= 1;
            if ((orig & 1) == 1) rev++;
            orig >>= 1;
        }
        return rev;
    }

    /**
     * Position p tests bit p-1 of the reversed value, the p-th bit of the mask as stored. For
     * example, position 3 uses mask 1<<2. A set bit means the operation is prohibited.
     */
    private boolean isPermitted(int pos)
    {
        long mask = 1;
        mask = mask << (pos - 1);

        if ((this.bits & mask) == 0)
        {
            return true;
        }
        return false;
    }

    public boolean isChapterSearchAllowed()
    {
        return isPermitted(3);
    }

    public boolean isTimeSearchAllowed()
    {
        return isPermitted(4);
    }

    public boolean isSkipNextAllowed()
    {
        return isPermitted(5);
    }

    public boolean isSkipPrevAllowed()
    {
        return isPermitted(6);
    }


    public String toString()
    {

        return "" + "<tr><td>chapter search</td><td>" + isChapterSearchAllowed() + "</td></tr>" + "<tr><td>time search</td><td>" + isTimeSearchAllowed() + "</td></tr>" + "<tr><td>skip next</td><td>" + isSkipNextAllowed() + "</td></tr>" + "<tr><td>skip prev</td><td>"
            + isSkipPrevAllowed() + "</td></tr>";
    }
}
