package unnamed;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class IndexListParserTest
{
    @Test
    public void indexListHeaderAndTimecodesAreRead()
    {
        byte[] data = {
            'Q', 'C', 'I', 'F', 0, 0, 0, 1,
            0, 1,            // type 1
            0, 7,            // sequence
            0, 2,            // two entries
            0, 0, 2, 0,      // 00:00:02:00
            0, 0, 1, 5 };    // 00:00:01:05
        AbstractTrack track = new IndexListParser().parse(data);
        assertEquals(7, track.getId());
        // At 24 fps the entries are frames 29 and 48, sorted by time code.
        List later = track.getItemsInRange(24f, 29, 100);
        assertEquals(1, later.size());
        assertEquals(48, ((PrioritizedItem)later.get(0)).getKey().toFrameCount(24));

        data[0] = 'X';
        try
        {
            new IndexListParser().parse(data);
            fail("a wrong magic must be rejected");
        }
        catch (IllegalArgumentException expected)
        {
        }
    }
}
