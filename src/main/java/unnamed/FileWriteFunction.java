package unnamed;

import java.io.IOException;

/**
 * File write function.
 * Writes the data given as the first argument to the file named by the
 * second argument.
 */

public class FileWriteFunction extends BaseCommand {
    private static final int[] ARG_TYPES = {22, 22};

    private final FileStorage store;

    public FileWriteFunction(FileStorage store) {
        super(21, ARG_TYPES);
        this.store = store;
    }

    /**
     * @param a argument objects
     * @return Result
     */
    public Status execute(ContextStore ctx, Object[] a) {
        return writeFile((String) a[0],
                         (String) a[1]);
    }

 
    /**
     * Write data to the file. This file operation is synchronous and returns the result
     * of the operation.
     *
     * @param strAsciiHexData data to write
     * @param filePath path
     * @return result code
     */
    private Status writeFile(String strAsciiHexData, String filePath) {
        try {        
            // The hex string is decoded and then re-encoded before writing. Only an IOException
            // becomes a status code; other exceptions propagate.
            store.writeBytes
                (filePath,
                 ByteEncoder.encode(BigEndianReader.decode(strAsciiHexData)),
                 false);
            return new IntStatus(0);
        } catch (IOException ex) {
            return BaseCommand.toStatus(ex);
        }
    }

}
