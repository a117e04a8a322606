package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * A screen QCO (class 1) built into its object tree: screen record, variable table, function
 * table, a button and a group, and their event references; and a global QCO (class 15).
 */
public class ObjectTreeBuilderTest
{
    /**
     * The track index goes in the high half and the instance in the low half: (7 << 16) | 1 =
     * 458753. It matches the track index 7 written in the screen record and passed to readObject.
     */
    private static final int SCREEN_ID = (7 << 16) | 1;

    /** Screen QCO bytes; see the layout in ObjectTreeBuilder and HeaderParser. */
    static byte[] screen() throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        screenRecord(out);

        out.writeByte(0);              // container: 2 children, 1 function
        out.writeByte(2);
        out.writeByte(1);
        out.writeShort(2);             // variables: int 42, string "hi"
        out.writeByte(1);
        out.writeInt(42);
        out.writeByte(2);
        out.writeShort(2);
        out.writeBytes("hi");
        // readEntry(1) is expected to return the 4 written here.
        out.writeInt(8);               // function table: function 1 at 4 = end
        out.writeInt(4);
        out.writeInt(0x0000043F);

        out.writeByte(4);              // button 2 in the screen
        out.writeShort(2);
        out.writeShort(1);
        out.writeShort(1);
        out.writeShort(0);
        out.writeShort(100);
        out.writeShort(50);
        out.writeShort(0);

        out.writeByte(9);              // group 3 in the screen
        out.writeShort(3);
        out.writeShort(1);
        out.writeShort(2);
        out.writeShort(0);
        out.writeShort(5);
        // The group's reference is keyed by its plain id 3 with event 5, not by a track-based id.
        ref(out, 1, 5, 0x4001);        // select -> function 1
        return bytes.toByteArray();
    }

    /** The screen's own record: instance 1, focus object 2, Enter runs function 1. */
    private static void screenRecord(DataOutputStream out) throws IOException
    {
        header(out, 1);
        out.writeByte(1);              // screen, instance 1, no parent
        out.writeShort(1);
        out.writeShort(0);
        out.writeShort(0x09);          // flags: active, focusable
        out.writeShort(2);             // default focus: object 2
        out.writeShort(0);             // palette resource
        for (int i = 0; i < 7; i++)
        {
            out.writeShort(0);
        }
        out.writeShort(0);             // event depth
        out.writeShort(7);             // track index
        out.writeShort(0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        // The screen's own Enter reference is keyed by SCREEN_ID with event 31.
        ref(out, 1, 31, 0x4001);       // Enter -> function 1
    }

    private static void header(DataOutputStream out, int classId) throws IOException
    {
        out.writeBytes("QCOF");
        // The version is a big-endian int, so byte 7 is its low byte; the refusal test overwrites
        // it with 4.
        out.writeInt(5);
        // The skipped table holds two bytes. Offset 13 is the class id's position: 4 magic + 4
        // version + 4 length + 1 offset byte.
        out.writeInt(2);               // skipped table: class id offset 13, class id
        out.writeByte(13);
        out.writeByte(classId);
    }

    /**
     * This is a reference list of count entries. Callers write only one entry, whose third short
     * is always 0.
     */
    private static void ref(DataOutputStream out, int count, int event, int function) throws IOException
    {
        out.writeShort(count);
        out.writeShort(event);
        out.writeShort(0);
        out.writeShort(function);
    }

    static ObjectTreeBuilder builder(ContextStore store)
    {
        // The builder and the validity filter share one slot array of 256 entries.
        SlotArray slots = new SlotArray(256, ColorValue.TRANSPARENT);
        return new ObjectTreeBuilder(store, new BackBufferRenderer(null, false), new ValidityFilter(store, slots), null, null,
                null, null, null, null, null, null, null, null, null, slots);
    }

    @Test
    public void buildsTheScreenTree() throws IOException
    {
        ContextStore store = new ContextStore();
        HeaderParser variables = new HeaderParser();
        final List codes = new ArrayList();
        PlaybackEventListener bindings = new PlaybackEventListener()
        {
            public void onTrackEvent(int resourceId, SeekListener listener, int code)
            {
                codes.add(new Integer(code));
            }
        };

        // The short 7 is the track index that becomes the high half of SCREEN_ID.
        StyleControl screen = builder(store).readObject((short) 7, new BitReader("FS.QCO", screen()), null, variables,
                bindings);

        assertEquals(SCREEN_ID, screen.count());
        assertSame(screen, store.getRoot());
        assertSame(screen, store.getElement(2).getCurrent());
        assertSame(screen, store.getElement(3).getCurrent());
        assertTrue(store.getElement(2) instanceof SelectionComponent);
        assertTrue(store.getElement(3) instanceof ControlElement);
        assertEquals(2, screen.getDefaultFocusId());
        assertEquals(7, screen.getIndex());
        assertTrue(screen.isFocused());
        // Variables get ids from 0x4000 up in table order, so the int is 0x4000 and the string is
        // 0x4001.
        assertEquals(42, variables.getInt(0x4000));
        assertEquals("hi", variables.getString(0x4001));
        assertEquals(4, screen.getByteTable().readEntry(1));
        assertEquals(0x4001, screen.getContext().lookupExact(new EventDescriptor(SCREEN_ID, 31)).getFunction());
        assertEquals(0x4001, screen.getContext().lookupExact(new EventDescriptor(3, 5)).getFunction());
        // In hex these are 0x102, 0x405 and 0x901. They come one per record in read order, and the
        // high byte matches each record's type byte (1, 4, 9).
        assertEquals("[258, 1029, 2305]", codes.toString());
    }

    /** Global QCO bytes: the global object with an Enter reference, no children. */
    static byte[] global() throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        header(out, 15);
        out.writeByte(15);             // global, instance 1, no parent, reaction scope size
        out.writeShort(1);
        out.writeShort(0);
        out.writeShort(0);
        ref(out, 1, 31, 0x4001);       // Enter -> function 1
        out.writeByte(0);              // container: no children, no functions, no variables
        out.writeByte(0);
        out.writeByte(0);
        out.writeShort(0);
        return bytes.toByteArray();
    }

    @Test
    public void buildsTheGlobalObject() throws IOException
    {
        ContextStore store = new ContextStore();

        RectFrame global = builder(store).readRootObject(new BitReader("GLOBAL.QCO", global()), null,
                new HeaderParser(), null);

        assertSame(global, store.getGlobalObject());
        // The global object's events are keyed by 0x8001 rather than by a track-based id.
        assertEquals(0x4001, global.getContext().lookupExact(new EventDescriptor(0x8001, 31)).getFunction());
    }

    @Test
    public void refusesAFileThatIsNoQco() throws IOException
    {
        byte[] data = screen();
        // This sets the low byte of the version int, giving version 4 instead of 5.
        data[7] = 4;
        try
        {
            builder(new ContextStore()).readObject((short) 7, new BitReader("FS.QCO", data), null, new HeaderParser(), null);
            // fail throws AssertionError, which is an Error, so the RuntimeException catch below
            // does not swallow it.
            fail("version 4 accepted");
        }
        catch (RuntimeException expected)
        {
        }
    }

    @Test
    public void textRecordEndsWithTheBoxOfTheText() throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        screenRecord(out);
        out.writeByte(0);              // container: 1 child, no functions, no variables
        out.writeByte(1);
        out.writeByte(0);
        out.writeShort(0);
        out.writeByte(5);              // text 4 in the screen, no refs
        out.writeShort(4);
        out.writeShort(1);
        // Values 3 to 8 sit at positions 13 to 18 of this record and come back through the six
        // getters below.
        short[] record = { 1, 0, 10, 20, 200, 50, 0, 0, 0, 20, 2, 0x11, 1, 3, 4, 5, 6, 7, 8, 0 };
        for (int i = 0; i < record.length; i++)
        {
            out.writeShort(record[i]);
        }
        ContextStore store = new ContextStore();
        // The text record carries no references, so the listener can ignore every code.
        builder(store).readObject((short) 7, new BitReader("FS.QCO", bytes.toByteArray()), null, new HeaderParser(),
                (resourceId, listener, code) -> { });

        // Fill slot, border width and height, border slot, arc width and height: what scripts read
        // as the text's properties 0x507 and 0x509 to 0x50D.
        OverlayView text = (OverlayView) store.getElement(4);
        assertEquals("[3, 4, 5, 6, 7, 8]", Arrays.toString(new int[] { text.getFillColorIndex(), text.getBorderWidth(),
                text.getBorderHeight(), text.getBorderColorIndex(), text.getArcWidth(), text.getArcHeight() }));
    }
}
