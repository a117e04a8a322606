package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Variable table of a QCO: int, string, int array and string array variables. A variable
 * reference selects slot (ref & 0x3FFF); the flags 0x8000 (global) and 0x4000 (variable) are
 * ignored here. Table bytes as read by read():
 * <pre>
 * u16 count, then count entries: u8 type and
 *   1 int           s32 initial value
 *   2 string        u16 length, length bytes ISO-8859-1
 *   3 int array     u16 rows, u16 columns
 *   4 string array  u16 rows, u16 columns
 * </pre>
 * A slot not in the table reads as 0, "" or null; writing it makes it.
 */
public class HeaderParser
{
    private final Map slots = new HashMap();

    public void read(BitReader reader)
    {
        // Slots are added without clearing the map: a second read replaces slots 0 to count-1 and
        // keeps any higher ones.
        int count = reader.readUnsignedShort();
        for (int slot = 0; slot < count; slot++)
        {
            int type = reader.readUnsignedByte();
            Object value;
            switch (type)
            {
                case 1:
                    value = new Integer(reader.readInt());
                    break;
                case 2:
                    value = toString(reader.readBytes(reader.readUnsignedShort()));
                    break;
                case 3:
                    value = new IntGrid(reader.readUnsignedShort(), reader.readUnsignedShort());
                    break;
                case 4:
                    value = new StringGrid(reader.readUnsignedShort(), reader.readUnsignedShort());
                    break;
                default:
                    // Slots read before the bad entry stay in the table.
                    throw new IllegalArgumentException("Unknown variable type " + type + " in slot " + slot);
            }
            // A variable's slot is its position in the table.
            slots.put(new Integer(slot), value);
        }
    }

    public int getInt(int ref)
    {
        Object value = slots.get(key(ref));
        // A slot holding another type throws ClassCastException here, as it does in getString.
        return value == null ? 0 : ((Integer) value).intValue();
    }

    public String getString(int ref)
    {
        Object value = slots.get(key(ref));
        return value == null ? "" : (String) value;
    }

    public DualRate getObject(int ref)
    {
        return (DualRate) slots.get(key(ref));
    }

    public void setInt(int ref, int value)
    {
        slots.put(key(ref), new Integer(value));
    }

    public void setIntAlt(int ref, int value)
    {
        setInt(ref, value);
    }

    public void setString(int ref, String value)
    {
        slots.put(key(ref), value);
    }

    private static Integer key(int ref)
    {
        // Only the low 14 bits count: refs 0xC005, 0x4005 and 0x0005 all name slot 5.
        return new Integer(ref & 0x3FFF);
    }

    private static String toString(byte[] bytes)
    {
        try
        {
            // ISO-8859-1 maps each byte to exactly one char.
            return new String(bytes, "ISO-8859-1");
        }
        catch (UnsupportedEncodingException e)
        {
            // Every Java platform must support ISO-8859-1, so this branch only satisfies the
            // checked exception.
            return new String(bytes);
        }
    }
}
