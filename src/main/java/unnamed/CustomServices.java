/*
 * Acts as the operation table for the group named "CUSTOM". lookup maps each numeric id from 16000
 * to 16047 to an Operation and returns null for any other id. Each operation is built on its first
 * lookup and cached in its own field, so later lookups of the same id return the same object.
 * Operations that need the resource manager, image manager, event poster or file storage receive
 * the references that were handed to the constructor.
 */
package unnamed;

public class CustomServices extends NamedType
{
    private final Surface2 surface;
    /**
     * Passed only to the operation for id 16007.
     */
    private final ImageManager imageManager;
    /**
     * Shared by every operation that takes the resource manager. These are ids 16003 to 16007,
     * 16012, 16038 to 16040, 16043, 16044 and 16047, so they all see the same resource state.
     */
    private final ResourceManager resourceManager;
    /**
     * Passed only to the operations for ids 16045 and 16046.
     */
    private final FileStorage fileStorage;
    /**
     * Paired with imageManager for the 16007 operation only.
     */
    private final EventPoster eventPoster;
    /**
     * Each field from here on caches the operation for one id. It stays null until that id is
     * first looked up, and after that it is reused for the lifetime of this object.
     */
    private GetWidthCommand getWidthCommand;
    private GetComponentHeightCommand getComponentHeightCommand;
    private ArgCommand argCommand;
    private VideoWidthFunction videoWidthFunction;
    private ScreenHeightCommand screenHeightCommand;
    private PlaylistResolver playlistResolver;
    private TextIndexCommand textIndexCommand;
    private RemapMediaFunction remapMediaFunction;
    private PlaylistMetadataFunction playlistMetadataFunction;
    private TokenCountOp tokenCountOp;
    private TokenAtIndexOp tokenAtIndexOp;
    private ParseRgbTriplet parseRgbTriplet;
    private RemapFontFunction remapFontFunction;
    private MaxWidthFunction maxWidthFunction;
    private GetMediaTimeCommand getMediaTimeCommand;
    private ResizeCommand resizeCommand;
    private LoadTimecodeEventsFunction loadTimecodeEventsFunction;
    private TimecodeEventCountOp timecodeEventCountOp;
    private GetMediaTime getMediaTime;
    private ListCommand listCommand;
    private NextTimeCommand nextTimeCommand;
    private ConvertTcToFrames convertTcToFrames;
    private FormatAddFunction formatAddFunction;
    private ThreeCharStringFunction threeCharStringFunction;
    private CharCodeOp charCodeOp;
    private AsciiCharFunction asciiCharFunction;
    private GetStringOperation getStringOperation;
    private VersionCheckFunction versionCheckFunction;
    private ProcedureCommand procedureCommand;
    private FrameIndexProcedure frameIndexProcedure;
    private DurationToFrames durationToFrames;
    private FramesToMsProcedure framesToMsProcedure;
    private TimecodeFunction timecodeFunction;
    private GetCurrentTime getCurrentTime;
    private TcToFramesConverter tcToFramesConverter;
    private PowerFunction powerFunction;
    private GetPixelFunction getPixelFunction;
    private TextFunction textFunction;
    private PlayListCommand playListCommand;
    private SetVideoStreamCommand setVideoStreamCommand;
    private SetVideoStreamFunction setVideoStreamFunction;
    private CounterFunction counterFunction;
    private PlaylistIdListFunction playlistIdListFunction;
    private HasPlaylistOperation hasPlaylistOperation;
    private PlaylistItemCheck playlistItemCheck;
    private ReadBytesFunction readBytesFunction;
    private LineReader lineReader;
    private RemapResourceSyncOp remapResourceSyncOp;
    /**
     * Only stores the dependencies; no operation is built here, so an id that is never looked up
     * never costs an instance.
     */
    public CustomServices(Surface2 surface, ImageManager imageManager, ResourceManager resourceManager, 
            FileStorage fileStorage, EventPoster eventPoster)
    {
        // The group name CUSTOM goes to NamedType; every cache field is left null for lookup to
        // fill.
        super("CUSTOM");
        this.resourceManager = resourceManager;
        this.fileStorage = fileStorage;
        this.surface = surface;
        this.imageManager = imageManager;
        this.eventPoster = eventPoster;
    }
    /**
     * Returns the operation for a command id, creating it on first use, so callers get one shared
     * instance per id rather than a fresh one per call.
     */
    @Override
    public Operation lookup(int cmdId)
    {
        // The ids run from 16000 to 16047 with no gaps. Each case checks its cache field, builds
        // the operation with its dependencies if the field is still null, and returns the cached
        // object. For example, the first lookup(16005) builds a PlaylistResolver with
        // resourceManager, and every later lookup(16005) returns that same PlaylistResolver.
        switch (cmdId)
        {
            // Ids 16000 to 16002 need no dependencies, so their operations are built with no
            // arguments.
            case 16000:
                // The null check makes creation happen once. From then on, any state the operation
                // keeps is shared by every caller of this id.
                if (getWidthCommand == null)
                {
                    getWidthCommand = new GetWidthCommand();
                }
                return getWidthCommand;
            case 16001:
                if (getComponentHeightCommand == null)
                {
                    getComponentHeightCommand = new GetComponentHeightCommand();
                }
                return getComponentHeightCommand;
            case 16002:
                if (argCommand == null)
                {
                    argCommand = new ArgCommand();
                }
                return argCommand;
            // Ids 16003 to 16006 each receive only the resource manager.
            case 16003:
                if (videoWidthFunction == null)
                {
                    videoWidthFunction = new VideoWidthFunction(resourceManager);
                }
                return videoWidthFunction;
            case 16004:
                if (screenHeightCommand == null)
                {
                    screenHeightCommand = new ScreenHeightCommand(resourceManager);
                }
                return screenHeightCommand;
            case 16005:
                if (playlistResolver == null)
                {
                    playlistResolver = new PlaylistResolver(resourceManager);
                }
                return playlistResolver;
            case 16006:
                if (textIndexCommand == null)
                {
                    textIndexCommand = new TextIndexCommand(resourceManager);
                }
                return textIndexCommand;
            // This is the only case whose operation receives the image manager and the event
            // poster as well as the resource manager.
            case 16007:
                if (remapMediaFunction == null)
                {
                    remapMediaFunction = new RemapMediaFunction(resourceManager, imageManager, eventPoster);
                }
                return remapMediaFunction;
            // Ids 16008 to 16011 take no dependencies.
            case 16008:
                if (playlistMetadataFunction == null)
                {
                    playlistMetadataFunction = new PlaylistMetadataFunction();
                }
                return playlistMetadataFunction;
            case 16009:
                if (tokenCountOp == null)
                {
                    tokenCountOp = new TokenCountOp();
                }
                return tokenCountOp;
            case 16010:
                if (tokenAtIndexOp == null)
                {
                    tokenAtIndexOp = new TokenAtIndexOp();
                }
                return tokenAtIndexOp;
            case 16011:
                if (parseRgbTriplet == null)
                {
                    parseRgbTriplet = new ParseRgbTriplet();
                }
                return parseRgbTriplet;
            // Id 16012 takes the resource manager again. From 16013 through 16037, every operation
            // is built without arguments.
            case 16012:
                if (remapFontFunction == null)
                {
                    remapFontFunction = new RemapFontFunction(resourceManager);
                }
                return remapFontFunction;
            case 16013:
                if (maxWidthFunction == null)
                {
                    maxWidthFunction = new MaxWidthFunction();
                }
                return maxWidthFunction;
            case 16014:
                if (getMediaTimeCommand == null)
                {
                    getMediaTimeCommand = new GetMediaTimeCommand();
                }
                return getMediaTimeCommand;
            case 16015:
                if (resizeCommand == null)
                {
                    resizeCommand = new ResizeCommand();
                }
                return resizeCommand;
            case 16016:
                if (loadTimecodeEventsFunction == null)
                {
                    loadTimecodeEventsFunction = new LoadTimecodeEventsFunction();
                }
                return loadTimecodeEventsFunction;
            case 16017:
                if (timecodeEventCountOp == null)
                {
                    timecodeEventCountOp = new TimecodeEventCountOp();
                }
                return timecodeEventCountOp;
            case 16018:
                if (getMediaTime == null)
                {
                    getMediaTime = new GetMediaTime();
                }
                return getMediaTime;
            // Ids 16014 and 16018 use separate cache fields and classes, so looking up both yields
            // two distinct objects.
            case 16019:
                if (listCommand == null)
                {
                    listCommand = new ListCommand();
                }
                return listCommand;
            case 16020:
                if (nextTimeCommand == null)
                {
                    nextTimeCommand = new NextTimeCommand();
                }
                return nextTimeCommand;
            case 16021:
                if (convertTcToFrames == null)
                {
                    convertTcToFrames = new ConvertTcToFrames();
                }
                return convertTcToFrames;
            case 16022:
                if (formatAddFunction == null)
                {
                    formatAddFunction = new FormatAddFunction();
                }
                return formatAddFunction;
            case 16023:
                if (threeCharStringFunction == null)
                {
                    threeCharStringFunction = new ThreeCharStringFunction();
                }
                return threeCharStringFunction;
            case 16024:
                if (charCodeOp == null)
                {
                    charCodeOp = new CharCodeOp();
                }
                return charCodeOp;
            case 16025:
                if (asciiCharFunction == null)
                {
                    asciiCharFunction = new AsciiCharFunction();
                }
                return asciiCharFunction;
            case 16026:
                if (getStringOperation == null)
                {
                    getStringOperation = new GetStringOperation();
                }
                return getStringOperation;
            case 16027:
                if (versionCheckFunction == null)
                {
                    versionCheckFunction = new VersionCheckFunction();
                }
                return versionCheckFunction;
            case 16028:
                if (procedureCommand == null)
                {
                    procedureCommand = new ProcedureCommand();
                }
                return procedureCommand;
            case 16029:
                if (frameIndexProcedure == null)
                {
                    frameIndexProcedure = new FrameIndexProcedure();
                }
                return frameIndexProcedure;
            case 16030:
                if (durationToFrames == null)
                {
                    durationToFrames = new DurationToFrames();
                }
                return durationToFrames;
            case 16031:
                if (framesToMsProcedure == null)
                {
                    framesToMsProcedure = new FramesToMsProcedure();
                }
                return framesToMsProcedure;
            case 16032:
                if (timecodeFunction == null)
                {
                    timecodeFunction = new TimecodeFunction();
                }
                return timecodeFunction;
            case 16033:
                if (tcToFramesConverter == null)
                {
                    tcToFramesConverter = new TcToFramesConverter();
                }
                return tcToFramesConverter;
            case 16034:
                if (getCurrentTime == null)
                {
                    getCurrentTime = new GetCurrentTime();
                }
                return getCurrentTime;
            case 16035:
                if (powerFunction == null)
                {
                    powerFunction = new PowerFunction();
                }
                return powerFunction;
            case 16036:
                if (getPixelFunction == null)
                {
                    getPixelFunction = new GetPixelFunction();
                }
                return getPixelFunction;
            case 16037:
                if (textFunction == null)
                {
                    textFunction = new TextFunction();
                }
                return textFunction;
            // Ids 16038 to 16040 take the resource manager.
            case 16038:
                if (playListCommand == null)
                {
                    playListCommand = new PlayListCommand(resourceManager);
                }
                return playListCommand;
            case 16039:
                if (setVideoStreamCommand == null)
                {
                    setVideoStreamCommand = new SetVideoStreamCommand(resourceManager);
                }
                return setVideoStreamCommand;
            case 16040:
                if (setVideoStreamFunction == null)
                {
                    setVideoStreamFunction = new SetVideoStreamFunction(resourceManager);
                }
                return setVideoStreamFunction;
            // Ids 16041 and 16042 take no dependencies.
            case 16041:
                if (counterFunction == null)
                {
                    counterFunction = new CounterFunction();
                }
                return counterFunction;
            case 16042:
                if (playlistIdListFunction == null)
                {
                    playlistIdListFunction = new PlaylistIdListFunction();
                }
                return playlistIdListFunction;
            // Ids 16043, 16044 and 16047 take the resource manager, and the ids between them take
            // the file storage.
            case 16043:
                if (hasPlaylistOperation == null)
                {
                    hasPlaylistOperation = new HasPlaylistOperation(resourceManager);
                }
                return hasPlaylistOperation;
            case 16044:
                if (playlistItemCheck == null)
                {
                    playlistItemCheck = new PlaylistItemCheck(resourceManager);
                }
                return playlistItemCheck;
            // Ids 16045 and 16046 are the only operations given the file storage.
            case 16045:
                if (readBytesFunction == null)
                {
                    readBytesFunction = new ReadBytesFunction(fileStorage);
                }
                return readBytesFunction;
            case 16046:
                if (lineReader == null)
                {
                    lineReader = new LineReader(fileStorage);
                }
                return lineReader;
            case 16047:
                if (remapResourceSyncOp == null)
                {
                    remapResourceSyncOp = new RemapResourceSyncOp(resourceManager);
                }
                return remapResourceSyncOp;
            // Any id outside 16000 to 16047 ends here. Callers get null rather than an exception,
            // so using the result without checking it would throw a NullPointerException.
            default:
                return null;
        }
    }
}
