package unnamed;

/**
 * A service operation lookup type.
 */
public class PropertyServices implements ObjectLookup {

    /**
     * Every operation built here shares this one resources object.
     */
    private final SectionedProperties resources;
    private final PollingTimer context;

    /**
     * Each field caches the operation for one service ID and stays null until that ID is first
     * looked up.
     */
    private StringLookupOperation stringLookupOperation;
    private ObjectLookupCommand objectLookupCommand;
    private SetPropertyHandler setPropertyHandler;
    private BooleanSettingCommand booleanSettingCommand;
    private ResourceSetOp resourceSetOp;
    private MoveFileFunction moveFileFunction;
    private FileCopyCommand fileCopyCommand;

    /**
     * Creates a new service operation lookup type for the given resource meta data.
     *
     * @param resources is the resource meta data to use to resolve resource references.
     */
    public PropertyServices(PollingTimer context, SectionedProperties resources) {
        // A new instance starts with no cached operations, so each instance builds its own.
        this.resources = resources;
        this.context = context;
    }

    /**
     * Returns the Operation for the given service ID. If the service ID
     * is invalid, the method returns null. Each operation is created once
     * and reused.
     *
     * @param id is the service ID to use to locate the associated task.
     */
    public Operation lookup(int id) {
        // Only the seven consecutive IDs 0x3d18 to 0x3d1e are known. Every call for one of them
        // returns the same instance, so any state it holds is shared by all callers.
        switch(id) {
            // In decimal, the known IDs are 15640 to 15646.
            case 0x3d18 : {
                // Because of the null test, the constructor runs only on the first lookup of the
                // ID, and later lookups skip it.
                if (stringLookupOperation==null) stringLookupOperation = new StringLookupOperation(this.resources);
                return stringLookupOperation;
            }
            // Lookups of other IDs build nothing, so an operation that is never looked up is never
            // created.
            case 0x3d19 : {
                if (objectLookupCommand==null) objectLookupCommand = new ObjectLookupCommand(this.resources);
                return objectLookupCommand;
            }
            case 0x3d1a : {
                if (setPropertyHandler==null) setPropertyHandler = new SetPropertyHandler(this.resources);
                return setPropertyHandler;
            }
            case 0x3d1b : {
                if (booleanSettingCommand==null) booleanSettingCommand = new BooleanSettingCommand(this.resources);
                return booleanSettingCommand;
            }
            case 0x3d1c : {
                // This is the only operation that is also given the PollingTimer.
                if (resourceSetOp==null) resourceSetOp = new ResourceSetOp(this.resources, context);
                return resourceSetOp;
            }
            case 0x3d1d : {
                if (moveFileFunction==null) moveFileFunction = new MoveFileFunction(this.resources);
                return moveFileFunction;
            }
            case 0x3d1e : {
                if (fileCopyCommand==null) fileCopyCommand = new FileCopyCommand(this.resources);
                return fileCopyCommand;
            }
            // null tells the caller that this lookup does not handle the ID.
            default : return null;
        }
    }

}
