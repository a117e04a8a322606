package unnamed;

/**
 * A service operation lookup type.
 */
public class PropertyServices implements ObjectLookup {

    private final SectionedProperties resources;
    private final PollingTimer context;

    /**
     * Each field caches the operation for one service ID and stays null until that ID is first
     * looked up.
     */
    private StringLookupOperation stringService;
    private ObjectLookupCommand imageService;
    private SetPropertyHandler audioService;
    private BooleanSettingCommand eventService;
    private ResourceSetOp sceneService;
    private MoveFileFunction timerService;
    private FileCopyCommand inputService;

    /**
     * Creates a new service operation lookup type for the given resource meta data.
     *
     * @param resources is the resource meta data to use to resolve resource references.
     */
    public PropertyServices(PollingTimer context, SectionedProperties resources) {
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
            case 0x3d18 : {
                if (stringService==null) stringService = new StringLookupOperation(this.resources);
                return stringService;
            }
            case 0x3d19 : {
                if (imageService==null) imageService = new ObjectLookupCommand(this.resources);
                return imageService;
            }
            case 0x3d1a : {
                if (audioService==null) audioService = new SetPropertyHandler(this.resources);
                return audioService;
            }
            case 0x3d1b : {
                if (eventService==null) eventService = new BooleanSettingCommand(this.resources);
                return eventService;
            }
            case 0x3d1c : {
                // This is the only operation that is also given the PollingTimer.
                if (sceneService==null) sceneService = new ResourceSetOp(this.resources, context);
                return sceneService;
            }
            case 0x3d1d : {
                if (timerService==null) timerService = new MoveFileFunction(this.resources);
                return timerService;
            }
            case 0x3d1e : {
                if (inputService==null) inputService = new FileCopyCommand(this.resources);
                return inputService;
            }
            // null tells the caller that this lookup does not handle the ID.
            default : return null;
        }
    }

}
