package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Byte-array variables of the scripts, by id. Each entry of the table is a one-slot holder, so a
 * variable's bytes can be replaced under the same id.
 */
public class ObjectCache
{
    private final HandleTable table = new HandleTable();

    /** Creates an empty variable and returns its id. */
    public Integer create()
    {
        // The holder starts with an empty array, so get on a new id returns zero bytes, never
        // null.
        return table.add(new byte[][] { new byte[0] });
    }

    public boolean contains(Integer id)
    {
        try
        {
            // An unknown id throws, and that is reported as false.
            table.get(id);
            return true;
        }
        catch (InvalidUidException e)
        {
            return false;
        }
    }

    public byte[] get(Integer id) throws InvalidUidException
    {
        return ((byte[][])table.get(id))[0];
    }

    /**
     * Replaces only the array in the slot, so the id keeps pointing at the same holder.
     */
    public void put(Integer id, byte[] value) throws InvalidUidException
    {
        ((byte[][])table.get(id))[0] = value;
    }

    /** Stores the UTF-8 bytes of the string. */
    public void put(Integer id, String value) throws InvalidUidException
    {
        try
        {
            put(id, value.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            // The platform always supports UTF-8, so this is not expected to be reached.
            throw new IllegalStateException(e.getMessage());
        }
    }
}
