/*
 * Command that writes the bytes stored under an object id to a named file. It returns 0 on
 * success, -250 for a rejected id, and a status converted from the exception for I/O errors.
 */
package unnamed;

import java.io.IOException;

public class WriteBytesFunction extends BaseCommand {

    private static final int[] SIGNATURE = {21, 22, 21};

    private final ObjectCache storage;
    private final FileStorage writer;

    public WriteBytesFunction(ObjectCache provider,
			      FileStorage storage) {
	super(21, SIGNATURE);
	this.storage = provider;
	this.writer = storage;
    }

    public Status execute(ContextStore contextStore, 
			  Object[] arguments) {
	Integer objectId = (Integer) arguments[0];
	String fileName = (String) arguments[1];
	// A non-zero third argument becomes true and is passed to the writer as its mode flag.
	boolean create = BaseCommand.isNonZero((Integer)
						    arguments[2]);
	
	return writeBytes(objectId, fileName, create);
    }
    
    private Status writeBytes(Integer objectId,
			      String filename, 
			      boolean mode) {
	try {
	    // The lookup comes first, so a rejected id returns -250 before any file is touched.
	    byte[] value = storage.get(objectId);
	    writer.writeBytes(filename, value, mode);
	    return new IntStatus(0);
	} catch (InvalidUidException invalidUidException) {
	    return new IntStatus(-250);
	} catch (IOException specific) {
	    return BaseCommand.toStatus(specific);
	}
    }
}
