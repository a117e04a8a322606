package unnamed;

import java.io.IOException;

/**
 *   Reads a range of bytes from storage into a referenced variable.
 *   p1 type   : reference to bytes variable
 *   p2 type   : name of asset
 *   p3 type   : offset of first byte to be read
 *   p4 type   : number of bytes
 *
 *  Returns :
 *   0    on success;
 *   -250 when the name is rejected by the storage.
 */
public class ReadByteRangeFunction extends BaseCommand {

    private final ObjectCache target;
    private final FileStorage source;
    /**
     * Type 21 is int and 22 is string; the first int is the reference id.
     */
    private static final int[] paramTypes = {
        21, // int
        22, // string
        21, // int
        21 // int
    };

    public ReadByteRangeFunction(ObjectCache target, FileStorage source) {
        super(21, paramTypes);
        this.target = target;
        this.source = source;
    }

    /**
     * Params arrive in paramTypes order: reference id, asset name, offset, length. A null Integer
     * fails on unboxing.
     */
    public Status execute(ContextStore ctxStore, Object[] params) {
        // A parameter of another type fails here with ClassCastException.
        Integer refId = (Integer)params[0];
        String perhapsUid = (String)params[1];
        Integer offset = (Integer)params[2];
        Integer len = (Integer)params[3];

        // Offset and length go to readRange as given; this method sets no bounds.
        return readBytes(refId, perhapsUid, offset.intValue(), len.intValue());
    }

    private Status readBytes(Integer refId, String perhapsUid,
                              int offset, int len) {
        // target.put runs only after readRange returns, so a failed read leaves the variable
        // unchanged.
        try {
            byte[] contents = this.source.readRange(perhapsUid, offset, len);
            target.put(refId, contents);
            return new IntStatus(0);
        }
        catch (InvalidUidException ex) {
            // Only a rejected name gives -250; other IO failures return whatever toStatus gives.
            return new IntStatus(-250);
        }
        catch (IOException ex) {
            return toStatus(ex);
        }
    }

}
