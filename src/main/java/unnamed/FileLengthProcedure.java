/*
 * Command that takes one file-path parameter, asks FileStorage for the file's length and returns
 * it as an int status. An IOException turns into an error status through toStatus.
 */
package unnamed;

import java.io.IOException;

public class FileLengthProcedure extends BaseCommand {
	/**
	 * One parameter of type 22, read as a String in execute.
	 */
	private static final int[] PARAMS = new int[] { 22 };// file path
	private final FileStorage storage;

    public FileLengthProcedure(FileStorage storage) {
    	super(21, PARAMS);
    	this.storage = storage;
    }
    
    public Status execute(ContextStore store, Object[] parameters) {
    	String filePath = (String)parameters[0];
    	try {
    		int result = (int)storage.getLength(filePath);
    		
    		return new IntStatus(result);
    	} catch (IOException ex) {
    		return toStatus(ex);
    	}
    }
   
}
