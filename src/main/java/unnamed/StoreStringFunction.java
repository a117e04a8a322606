/*
 * Command that stores a string under an object id in the object cache; it returns status 0 on
 * success and -250 when the cache rejects the id.
 */
package unnamed;

public class StoreStringFunction extends BaseCommand {

    private static final int[] SIGNATURE = {21, 22};

    private final ObjectCache storage;

    public StoreStringFunction(ObjectCache provider) {
	super(21, SIGNATURE);
	this.storage = provider;
    }

    public Status execute(ContextStore contextStore, 
			  Object[] arguments) {
	// The casts assume the signature's order, id then string; an argument of the wrong type throws
	// ClassCastException to the caller.
	Integer objectId = (Integer) arguments[0];
	String value = (String) arguments[1];
	
	return storeString(objectId, value);
    }
    
    private Status storeString(Integer objectId, String value) {
	try {
	    storage.put(objectId, value);
	    return new IntStatus(0);
	} catch (InvalidUidException e) {
	    return new IntStatus(-250);
	}
    }
}
