package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class IndexListParserTest
{
    @Test
    public void indexListHeaderAndTimecodesAreRead()
    {
        // Layout: magic "QCIF" at 0, four bytes at 4, then 16-bit big-endian type at 8, sequence
        // at 10 and count at 12; entries start at 14.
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

        // Only the magic changes, so the rejection comes from it alone.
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

    /** A QCIF list of the given type (sequence 0) with 4-byte time codes hh mm ss ff. */
    private static AbstractTrack list(int type, int... timecodes)
    {
        // Only the low bytes of type and count are written, so both must stay below 256.
        byte[] data = new byte[14 + 4 * timecodes.length];
        System.arraycopy("QCIF".getBytes(), 0, data, 0, 4);
        data[9] = (byte) type;
        data[13] = (byte) timecodes.length;
        for (int i = 0; i < timecodes.length; i++)
        {
            for (int b = 0; b < 4; b++)
            {
                // Big-endian, high byte first: 0x105 becomes 0, 0, 1, 5, that is 00:00:01:05.
                data[14 + 4 * i + b] = (byte) (timecodes[i] >> (24 - 8 * b));
            }
        }
        return new IndexListParser().parse(data);
    }

    /** Polls at the given media times (ms, 10 fps); events as "10:item"/"11:item". */
    private static List play(AbstractTrack track, MediaState state, int... times)
    {
        List events = new ArrayList();
        ListenerRegistry registry = new ListenerRegistry(node -> events.add(node instanceof ItemAddedEvent
                ? "10:" + ((ItemAddedEvent) node).getValue() : "11:" + ((ItemRemovedEvent) node).getValue()));
        // The 10 fps entry makes frame 5 half a second, so 0x105 means 1.5 s.
        registry.setCurrentEntry(new StyleEntry(EmptyResource.INSTANCE, 0, 10f, ""));
        track.addListener(new ControlElement(null, 2305, null, registry));
        registry.addListener(track);
        ResourcesListener listener = new ResourcesListener(registry);
        for (int t : times)
        {
            listener.onUpdate(t, 0, 0, 10f, state);
        }
        return events;
    }

    @Test
    public void cueItemsEndWhenPlaybackLeavesThem()
    {
        // items at 1 s and 2 s: a segment lasts until the next starts, a static item until the
        // next is reached, a range (1 s to 1.5 s, type 4 counts 4-byte words) until its end
        List switched = Arrays.asList("10:0", "11:0", "10:1");
        // Polls at 500 (no item yet), 1200 (enters item 0), 1700 (still item 0) and 2500 (leaves
        // 0, enters 1).
        assertEquals(switched, play(list(2, 0x100, 0x200), MediaState.PLAYING, 500, 1200, 1700, 2500));
        assertEquals(switched, play(list(1, 0x100, 0x200), MediaState.PLAYING, 500, 1200, 1700, 2500));
        assertEquals(Arrays.asList("10:0", "11:0"), play(list(4, 0x100, 0x105), MediaState.PLAYING, 500, 1200, 1700, 2500));
        // reverse play reaches the items backwards
        assertEquals(Arrays.asList("10:1", "11:1", "10:0"), play(list(1, 0x100, 0x200), MediaState.REVERSE, 2500, 1500, 500));
    }
}
