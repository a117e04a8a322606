package unnamed;

/**
 * Maps FILE operation ids to commands, creating each on first lookup and reusing it after that.
 */
public class FileServiceRegistry extends NamedType
{
    private final FileStorage storage;
    private CreateDirCommand playlistService;
    private MediaServiceCommand mediaService;
    private ReadBytesCommand discService;
    private ExistsFunction titleService;
    private DeleteFileCommand fileExistsService;
    private FileExistsOp bufferService;
    private NamePairCheckFunction cacheService;
    private FileLengthProcedure storageService;
    private NetworkServiceCommand networkService;
    private DirNextCommand infoService;
    private EventServiceCommand eventService;
    private DeleteFileFunction sessionService;
    private FileExistsFunction dataService;
    private FileExistsCommand configService;
    
    public FileServiceRegistry(final FileStorage storage) {
        super("FILE");
        this.storage = storage;
    }
    
    /**
     * Ids 108 and 109 are not mapped, so they return null like any other unknown id.
     */
    @Override
    public Operation lookup(final int id) {
        // The lazy creation is not synchronized, so concurrent first lookups can create two
        // instances of the same command.
        switch (id) {
            case 100: {
                if (this.playlistService == null) {
                    this.playlistService = new CreateDirCommand(this.storage);
                }
                return this.playlistService;
            }
            case 101: {
                if (this.mediaService == null) {
                    this.mediaService = new MediaServiceCommand(this.storage);
                }
                return this.mediaService;
            }
            case 102: {
                if (this.discService == null) {
                    this.discService = new ReadBytesCommand(this.storage);
                }
                return this.discService;
            }
            case 103: {
                if (this.titleService == null) {
                    this.titleService = new ExistsFunction(this.storage);
                }
                return this.titleService;
            }
            case 104: {
                if (this.fileExistsService == null) {
                    this.fileExistsService = new DeleteFileCommand(this.storage);
                }
                return this.fileExistsService;
            }
            case 105: {
                if (this.bufferService == null) {
                    this.bufferService = new FileExistsOp(this.storage);
                }
                return this.bufferService;
            }
            case 106: {
                if (this.cacheService == null) {
                    this.cacheService = new NamePairCheckFunction(this.storage);
                }
                return this.cacheService;
            }
            case 107: {
                if (this.storageService == null) {
                    this.storageService = new FileLengthProcedure(this.storage);
                }
                return this.storageService;
            }
            case 110: {
                if (this.networkService == null) {
                    this.networkService = new NetworkServiceCommand(this.storage);
                }
                return this.networkService;
            }
            case 111: {
                if (this.infoService == null) {
                    this.infoService = new DirNextCommand();
                }
                return this.infoService;
            }
            case 112: {
                if (this.eventService == null) {
                    this.eventService = new EventServiceCommand();
                }
                return this.eventService;
            }
            case 113: {
                if (this.configService == null) {
                    this.configService = new FileExistsCommand(this.storage);
                }
                return this.configService;
            }
            case 114: {
                if (this.sessionService == null) {
                    this.sessionService = new DeleteFileFunction(this.storage);
                }
                return this.sessionService;
            }
            case 115: {
                if (this.dataService == null) {
                    this.dataService = new FileExistsFunction(this.storage);
                }
                return this.dataService;
            }
            default: {
                return null;
            }
        }
    }
}
