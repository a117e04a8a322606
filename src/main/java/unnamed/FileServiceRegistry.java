/*
 * Resolves numeric operation ids of the "FILE" named type to command objects that share one
 * FileStorage. Each object is created on its first lookup and kept in its own field, so later
 * lookups of the same id return that same instance. Ids 100 to 107 and 110 to 115 are served; 108,
 * 109 and any other id give null.
 */
package unnamed;

public class FileServiceRegistry extends NamedType
{
    /**
     * Shared by every command built here except DirNextCommand and EventServiceCommand, which take
     * no storage.
     */
    private final FileStorage storage;
    /**
     * Lazily filled caches, one per id; each stays null until its id is first looked up.
     */
    private CreateFileCommand createFileCommand;
    private MediaServiceCommand mediaServiceCommand;
    private ReadBytesCommand readBytesCommand;
    private ExistsFunction existsFunction;
    private DeleteFileCommand deleteFileCommand;
    private ClearDirectoryCommand clearDirectoryCommand;
    private NamePairCheckFunction namePairCheckFunction;
    private FileLengthProcedure fileLengthProcedure;
    private NetworkServiceCommand networkServiceCommand;
    private DirNextCommand dirNextCommand;
    private EventServiceCommand eventServiceCommand;
    private DeleteFileFunction deleteFileFunction;
    private DeleteDirectoryFunction deleteDirectoryFunction;
    private IsDirectoryCommand isDirectoryCommand;
    
    public FileServiceRegistry(final FileStorage storage) {
        super("FILE");
        this.storage = storage;
    }
    
    /**
     * Example: lookup(104) called twice builds one DeleteFileCommand and returns it both times,
     * while lookup(114) builds a separate DeleteFileFunction.
     */
    @Override
    public Operation lookup(final int id) {
        switch (id) {
            case 100: {
                if (this.createFileCommand == null) {
                    this.createFileCommand = new CreateFileCommand(this.storage);
                }
                return this.createFileCommand;
            }
            case 101: {
                if (this.mediaServiceCommand == null) {
                    this.mediaServiceCommand = new MediaServiceCommand(this.storage);
                }
                return this.mediaServiceCommand;
            }
            case 102: {
                if (this.readBytesCommand == null) {
                    this.readBytesCommand = new ReadBytesCommand(this.storage);
                }
                return this.readBytesCommand;
            }
            case 103: {
                if (this.existsFunction == null) {
                    this.existsFunction = new ExistsFunction(this.storage);
                }
                return this.existsFunction;
            }
            case 104: {
                if (this.deleteFileCommand == null) {
                    this.deleteFileCommand = new DeleteFileCommand(this.storage);
                }
                return this.deleteFileCommand;
            }
            case 105: {
                if (this.clearDirectoryCommand == null) {
                    this.clearDirectoryCommand = new ClearDirectoryCommand(this.storage);
                }
                return this.clearDirectoryCommand;
            }
            case 106: {
                if (this.namePairCheckFunction == null) {
                    this.namePairCheckFunction = new NamePairCheckFunction(this.storage);
                }
                return this.namePairCheckFunction;
            }
            case 107: {
                if (this.fileLengthProcedure == null) {
                    this.fileLengthProcedure = new FileLengthProcedure(this.storage);
                }
                return this.fileLengthProcedure;
            }
            case 110: {
                if (this.networkServiceCommand == null) {
                    this.networkServiceCommand = new NetworkServiceCommand(this.storage);
                }
                return this.networkServiceCommand;
            }
            case 111: {
                if (this.dirNextCommand == null) {
                    this.dirNextCommand = new DirNextCommand();
                }
                return this.dirNextCommand;
            }
            case 112: {
                if (this.eventServiceCommand == null) {
                    this.eventServiceCommand = new EventServiceCommand();
                }
                return this.eventServiceCommand;
            }
            case 113: {
                if (this.isDirectoryCommand == null) {
                    this.isDirectoryCommand = new IsDirectoryCommand(this.storage);
                }
                return this.isDirectoryCommand;
            }
            case 114: {
                if (this.deleteFileFunction == null) {
                    this.deleteFileFunction = new DeleteFileFunction(this.storage);
                }
                return this.deleteFileFunction;
            }
            case 115: {
                if (this.deleteDirectoryFunction == null) {
                    this.deleteDirectoryFunction = new DeleteDirectoryFunction(this.storage);
                }
                return this.deleteDirectoryFunction;
            }
            // Unknown ids, including the gap at 108 and 109, give null rather than an exception,
            // so callers must check the result.
            default: {
                return null;
            }
        }
    }
}
