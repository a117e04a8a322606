/*
 * Runs a scripted disc test as a single shared instance. On first use it loads the session, the
 * test stages and key map from automator.xml, the playlist report and the saved stage index. It
 * then posts the chosen stage to the automation server and starts a one-second timer task.
 * pollPlayerState queues each change of playlist id and runs the matching test state's commands
 * once, removing that state afterwards. saveState posts the queued states, moves to the next stage
 * and writes the stage index and session to state.txt, so the next launch resumes from there. The
 * class also draws a diagnostic overlay, uploads screenshots and appends to output.html.
 */
package unnamed;

import com.taldenia.client.bluray.BlurayConstants;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Timer;

public class Automation extends AbstractEventSource {
	/**
	 * Created by getInstance on first use, which also runs initialize on it.
	 */
	private static Automation instance = null;		
	
	// Test Stage Tracking
	private final ArrayList<TestStage> stages = new ArrayList<TestStage>();
	/**
	 * Playlist id of the latest started player state. It starts at -1, the same as lastStateId, so
	 * nothing is queued until a playlist has started.
	 */
	private int currentStateId = -1;
	private String playlistName = "";
	/**
	 * Playlist id last acted on; pollPlayerState compares currentStateId with it to detect a
	 * change.
	 */
	private int lastStateId = -1;
	/**
	 * Position in stages of the running stage. It is read from and written to state.txt and stays
	 * -1 until loadState runs.
	 */
	private int stageIndex = -1;
	/**
	 * Stage picked by loadState. It is null when the saved index falls outside stages; the getters
	 * then return defaults and no commands run.
	 */
	private TestStage currentStage = null;
	/**
	 * Maps names used in automator.xml to numeric strings; parseId consults it before parsing.
	 */
	private final HashMap<String, String> keyMap = new HashMap<>();
	/**
	 * Playlist.xml records keyed by the id attribute exactly as written; the first record for each
	 * id is kept.
	 */
	private final HashMap<String, DelimitedRecord> playlists = new HashMap<>();
    /**
     * One player state for each observed change of playlist id; saveState posts them.
     */
    private final ArrayList<PlayerState2> pendingEvents = new ArrayList<>();
    private final ArrayList<String> uploadedImages = new ArrayList<>();
	
	// OSD Background Thread for polling Player States	
	private boolean overlayEnabled = true;
	private boolean started = false;
	private Timer timer = null;
	ContextStore player = null;
	
	// Server configuration and interaction
	private AppConfig serverConfig = null;
    private RemoteColorKeyMapper restClient = null;    
    BackBufferRenderer videoSurface = null;
    /**
     * Entries from PlayListReport.xml: name holds the playlist id, type the VideoFile attribute,
     * path the Duration attribute and comment the Mode attribute.
     */
    private final ArrayList<TagEntry> playlistFiles = new ArrayList<>();
	/**
	 * Taken from state.txt or from the /session endpoint; it is sent with every stage post.
	 */
	private String sessionId = "";
	/**
	 * Response body of the /stage post, attached to playlist-state posts and to screenshot
	 * uploads.
	 */
	private String stageId = "";

    private Automation() {

    }
		
	/**
	 * The first caller creates the instance and runs initialize before it is returned. That call
	 * reads files, makes server requests and starts the timer.
	 */
	public static Automation getInstance() {		
		if (instance == null) {
			instance = new Automation();
			instance.initialize();
		}
		return instance;
	}
		
	public String getMenuLanguage() {
		if (currentStage == null) return "";
		return currentStage.menuLanguage;
	}
	
	public String getAudioLanguage() {
		if (currentStage == null) return "";
		return currentStage.audioLanguage;
	}
	
	public String getSubtitleLanguage() {
		if (currentStage == null) return "";
		return currentStage.subtitleLanguage;
	}
	
	/**
	 * Without a stage this returns 1. Otherwise the region text goes through parseId, so a key-map
	 * name is translated and unparsable text yields -1.
	 */
	public int getRegion() {
		if (currentStage == null) return 1;
		return parseId(currentStage.region);
	}
	
	public int getParentalLevel() {
		if (currentStage == null) return 1;
        return parseId(currentStage.parentalLevel);
	}
		
	public void setPlayer(ContextStore player) {
		this.player = player;
	}

	public void setVideoSurface(BackBufferRenderer videoSurface){
		this.videoSurface= videoSurface;
	}

	/**
	 * Each call wraps the handler in a new RemoteColorKeyMapper, replacing the previous client.
	 */
	public void setConnection(Handler connection) {
        this.restClient = new RemoteColorKeyMapper(connection);        
    }
    
    public RemoteColorKeyMapper getRestClient() {
        return this.restClient;
    }

    public HashMap<String, String> getKeyMap() {
        return this.keyMap;
    }

	public ContextStore getPlayer() {
		return this.player;
	}

	public void stopTimer() {
        if (timer != null) timer.cancel();
    }
    
	/**
	 * Collects details for one queued state from three sources matched by playlist id: the
	 * Playlist.xml record under the padded key, the parsed .mpls file and the report entry. It
	 * posts them as form data to /state. It returns without posting when the report entry, the
	 * .mpls file or its totalTime is missing, and it logs any failure while posting.
	 */
	public void postPlaylistState(PlayerState2 playerState) {
		String key = this.padId(playerState.playListId);
		DelimitedRecord record = getPlaylist(key);
		MplsParser playlist = this.loadPlaylist(playerState.playListId);
		TagEntry file = this.findPlaylistFile(playerState.playListId);
		
		if (file == null || playlist == null || playlist.totalTime == null) {
			return;
		}
		
		File mpls = new File(file.type);
		if (mpls == null) {
			return;
		}
		
		try {
			// Params to post
			KeyValuePair stage = new KeyValuePair("stage_id", this.stageId);
			KeyValuePair replId = new KeyValuePair("playlist_name", record.name);
			// Audio and subtitle language values are looked up in the record by the current stream
			// numbers.
			KeyValuePair mmId = new KeyValuePair("audio_language", record.getValue(playerState.audioStream));
			KeyValuePair mmStream = new KeyValuePair("audio_stream_number", Integer.toString(playerState.audioStream));
			KeyValuePair subId = new KeyValuePair("subtitle_language", record.getChoice(playerState.subtitleStream));
			KeyValuePair subStream = new KeyValuePair("subtitle_stream_number", Integer.toString(playerState.subtitleStream));
			KeyValuePair subOn = new KeyValuePair("subtitle_on", (playerState.subtitlingOn ? "1" : "0"));
			KeyValuePair pmode = new KeyValuePair("playlist_mode", file.comment);
			KeyValuePair pfile = new KeyValuePair("playlist_file_path", "file:///" + this.encodeSpaces(mpls.getParent()) +">"+ mpls.getName()); 
			KeyValuePair pdur = new KeyValuePair("playlist_duration", file.path);
			KeyValuePair pmask = new KeyValuePair("uop_mask", String.valueOf(playlist.totalTime.bits));
		
			String data = HttpClient.buildQueryString(new KeyValuePair[]{ stage, replId, mmId, mmStream, subId, subStream, subOn, pmode, pfile, pdur, pmask });			
			// The server's reply is only printed.
			String result = HttpClient.post(this.serverConfig.getAutomationServer() + "/state", data);
			System.out.println(result);
		} catch (Throwable ex) {
			LogFacade.logError(ex.getMessage());
		}
    }	
	
	/**
	 * Sends the current stage's settings and the session id to /stage, and keeps the response body
	 * as stageId for later posts and uploads. currentStage must be set. On any failure the error
	 * is logged and stageId keeps its old value.
	 */
	public void postStage() {
		try {
			KeyValuePair sessionReq = new KeyValuePair("session_id", this.sessionId);
			KeyValuePair name = new KeyValuePair("name", this.currentStage.name);
			KeyValuePair menuLang = new KeyValuePair("menu_language", this.currentStage.menuLanguage);
			KeyValuePair audioLang = new KeyValuePair("audio_language", this.currentStage.audioLanguage);
			KeyValuePair subtitleLang = new KeyValuePair("subtitle_language", this.currentStage.subtitleLanguage);
			KeyValuePair countryCode = new KeyValuePair("country_code", this.currentStage.countryCode);
			KeyValuePair region = new KeyValuePair("region", this.currentStage.region);
			KeyValuePair parental = new KeyValuePair("parental", this.currentStage.parentalLevel);
			
			String data = HttpClient.buildQueryString(new KeyValuePair[]{ sessionReq, name, menuLang, audioLang, subtitleLang, countryCode, region, parental });
			this.stageId = HttpClient.post(this.serverConfig.getAutomationServer() + "/stage", data);			
		} catch (Throwable ex) {
			LogFacade.logError(ex.getMessage());			
		}
	}
	
	/**
	 * Asks /session for a new session using the disc's version id. It returns the response body,
	 * or null after logging a failure.
	 */
	private String requestSession() {
		try {
			KeyValuePair discIdReq = new KeyValuePair("disc_id", BluRayUtil.getVersionId());
			String data = HttpClient.buildQueryString(new KeyValuePair[]{ discIdReq });
			return HttpClient.post(this.serverConfig.getAutomationServer() + "/session", data);			
		} catch (Throwable ex) {
			LogFacade.logError(ex.getMessage());	
		}
		
		return null;
	}

	/**
	 * Order matters. The config must exist before any server call, and the session must be known
	 * before loadState posts the stage. The stages must be loaded before loadState checks the
	 * saved index against their count, and the timer starts last, once all data is in place.
	 */
	private void initialize() {
		this.serverConfig = AppConfig.getInstance();			
		this.loadSession();
		LogFacade.logDebug("Session ID obtain: " + this.sessionId);
		this.createOutputFiles();
		this.clearPersistentStore();
		this.loadTestStages();
		this.loadPlaylistReport();
		this.loadState();
		this.startAutomation();			
	}

	/**
	 * Makes sure the state directory, output.html and output.txt exist. Existing files are kept as
	 * they are, so writeHtml keeps appending across runs.
	 */
	void createOutputFiles() {
		File resultsDir;
		try {
			resultsDir = new File(getStateDir());
			if (!resultsDir.exists()) {
				resultsDir.mkdirs();
			}			
 		} catch(Throwable t) {
 			LogFacade.logError(t.getMessage());
 		}
		
		File htmlOutputFile = new File(getStateDir() + "output.html");
		File logOutputFile = new File(getStateDir() + "output.txt");
		
		try {
			if (!htmlOutputFile.exists()) htmlOutputFile.createNewFile();
			if (!logOutputFile.exists()) logOutputFile.createNewFile();
		} catch (Throwable t) {
			LogFacade.logError(t.getMessage());
		}
	}

    /**
     * Cancelling any earlier timer first keeps a single timer running. The task first runs after
     * one second and then every second.
     */
    public void startAutomation() {
        LogFacade.logDebug("Automation Starting....");
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTaskRunner(this), 1000, 1000);
    }
 
    /**
     * Reads the player's state, and once it has started, takes its playlist id and attaches the
     * playlist name. When that id differs from the last one handled, the state is queued for
     * saveState, the matching test state's commands run, and the id becomes the last one, so each
     * change is handled once. Example: ids 1, 1, 3 queue two states and run commands for 1 and
     * then 3.
     */
    public void pollPlayerState() {
		try {
			PlayerState2 playerState = PlayerState2.create((BluRayPlayer)player.getListener().getValue());

            if (playerState != null && playerState.isStarted()) {
				this.currentStateId = playerState.playListId;
				this.updatePlaylistName();
			    playerState.tag = this.playlistName;			    
			}
			
			if (playerState != null && this.currentStateId != this.lastStateId) {
				try {
				    this.pendingEvents.add(playerState);
				} catch(Throwable ex) {
					LogFacade.logError(ex.getMessage());
				}
				this.runCommandsForState(this.currentStateId);					
				this.lastStateId = this.currentStateId;
			}				
		} catch(Throwable ex) {
			LogFacade.logError(ex.getMessage());
		}
	}

	// Runs the commands of the current stage's test state matching the given id, then drops that state
    private void runCommandsForState(int stateId) {
		// Only the first test state whose name resolves to stateId runs. Removing it and breaking
		// at once keeps the loop index valid and stops the state from running again if the
		// playlist comes back.
		if (this.currentStage == null) return;
		for(int i = 0; i < this.currentStage.items.size(); i++) {
			PendingEntry cmdList = (PendingEntry)this.currentStage.items.get(i);
			int key = this.parseId(cmdList.name);
			if (stateId == key) {
				LogFacade.logDebug("Running Commands For Test State: " + cmdList.name);
				this.runCommands(cmdList);
				this.currentStage.items.remove(cmdList);
				break;
			}
		}	
	}

	/**
	 * Runs the commands in order; a command that throws is logged and the rest still run.
	 */
	private static void runCommands(PendingEntry cmdList) { 
		if (cmdList == null) return;

		for(int i = 0; i < cmdList.items.size(); i++) {
			CompletionListener command = (CompletionListener)cmdList.items.get(i);
			try {
				command.onComplete();
			} catch(Throwable ex) {
				LogFacade.logError(ex.getMessage());
			}
		}
	}

	/**
	 * Keeps the previous name when the padded id has no Playlist.xml record.
	 */
	private void updatePlaylistName() {
		try {
			String key = this.padId(this.currentStateId);
			if (this.playlists.containsKey(key)) {
				this.playlistName = ((DelimitedRecord)this.playlists.get(key)).name;
			}
		} catch(Throwable ex) {
			LogFacade.logError(ex.getMessage());
		}
	}

	/**
	 * Resolves a name through keyMap before parsing, so automator.xml may use mapped names. For
	 * example, "7" gives 7, a key mapped to "12" gives 12, and unmapped or mapped non-numeric text
	 * gives -1.
	 */
	public int parseId(String value) {
		try {
				// Apply Map to values
				if (this.keyMap.containsKey(value)) {
					String key = (String)this.keyMap.get(value);
					return Integer.parseInt(key);
				} else {
					return Integer.parseInt(value);
				}			
			
			} catch (Throwable ex) { 
				
			}
		
			return -1;
	}

	// Zero-pads the id to five digits, as used in playlist file names
	private String padId(int playListId) {
		// The array is indexed by digit count: three digits take "00", so 42 becomes "00042". Ids
		// with five or more digits pass unchanged, and negative ids are treated as 0, giving
		// "00000".
		String[] padding = {"00000", "0000", "000", "00", "0", ""};
						
		if (playListId < 0) playListId = 0;
		
		String padded = Integer.toString(playListId);
		if (padded.length() < 5) {
			padded = padding[padded.length()]+padded;
		}
		
		return padded;
	}

	/**
	 * Only "command" and "setgpr" children become commands, in document order; other children are
	 * ignored. Each command is passed its element before it is added.
	 */
	private void loadCommands(PendingEntry commands, ElementNode node) {		
		for(int i = 0; i < node.childCount(); i++) {
			ElementNode cmd = node.getElementChild(i);
			CompletionListener command = null;
			if (cmd.getName().equalsIgnoreCase("command")) {
				command = new CommandExecutor();
			} else if (cmd.getName().equalsIgnoreCase("setgpr")) {
				command = new NameValuePair();
			}
			
			if(command != null) {
				command.onError(cmd);
				commands.items.add(command);
			}
		}
	}

	/**
	 * Each "state" child becomes a command list named by its name attribute; runCommandsForState
	 * later resolves that name through parseId.
	 */
	private void loadStates(TestStage testStage, ElementNode node) {		
		for(int i = 0; i < node.childCount(); i++) {
			ElementNode state = node.getElementChild(i);
			if (state.getName().equalsIgnoreCase("state")) {
				PendingEntry commands = new PendingEntry(this, null);
				commands.name = state.findAttribute("name");
				testStage.items.add(commands);
				this.loadCommands(commands, state);
			}
		}
	}

	/**
	 * A later entry with the same key overwrites an earlier one.
	 */
	private void loadKeyMap(ElementNode node) {		
		for(int i = 0; i < node.childCount(); i++) {
			ElementNode state = node.getElementChild(i);
			if (state.getName().equalsIgnoreCase("string")) {
				String key = state.findAttribute("key");
				String value = state.findAttribute("value");
				LogFacade.logDebug("KEY_MAP: " + key + " -> " + value);
				this.keyMap.put(key, value);				
			}
		}
	}	

	/**
	 * Reads the playlist file named in the config from the given source. Lookups use padId, so ids
	 * must be written with five digits, such as "00001", to be found. Duplicate ids keep the first
	 * entry, and on failure the error is logged and records read so far are kept.
	 */
	public void loadPlaylists(PlaylistSource source) {
		try {
			LogFacade.logDebug("Loading Playlist.xml...");
			XmlTreeParser parser = new XmlTreeParser(source.getFile(this.serverConfig.getPlaylistFile()));		
			ResourceHolder root = parser.parse();
			ElementNode bdTest = root.getResource();
			
			for(int i = 0; i < bdTest.childCount(); i++) {			
				ElementNode playlist = bdTest.getElementChild(i);
				if (playlist.getName().equalsIgnoreCase("playlist")) {					
					String id = playlist.findAttribute("id"); 
					String name = playlist.findAttribute("name"); 
					String audio = playlist.findAttribute("aud");
					String subtitle = playlist.findAttribute("sub"); 
					String presentation = playlist.findAttribute("presentation");
					DelimitedRecord pl = new DelimitedRecord(name, id, presentation, audio, subtitle);
					if (!this.playlists.containsKey(id)) {
						this.playlists.put(id, pl);
					}
				}
			}			
		} catch (Throwable ex) {
			LogFacade.logError(ex.getMessage());
		}
	}
	
	private File getAutomatorFile() {
		return new File(BluRayUtil.getBdmvPath() + "JAR" + File.separator + "automator.xml");
	}

	private File getPlaylistReportFile() {
		return new File(BluRayUtil.getBdmvPath() + "JAR" + File.separator + "PlayListReport.xml");
	}

	/**
	 * Errors are logged at debug level only and leave playlistFiles empty or partial.
	 * postPlaylistState then finds no entry and posts nothing.
	 */
	private void loadPlaylistReport() {
		try {
			XmlTreeParser parser = new XmlTreeParser(getPlaylistReportFile());		
			ResourceHolder root = parser.parse();
			ElementNode playlistReport = root.getResource();
		
			for(int i = 0; i < playlistReport.childCount(); i++) {
				LogFacade.logDebug("XML ROOT: " + playlistReport.getName());
				ElementNode files = playlistReport.getElementChild(i);
				if (files.getName().equalsIgnoreCase("PlaylistID")) {
					TagEntry pl = new TagEntry(this, null);
					pl.name = files.firstValue();
					pl.type = files.findAttribute("VideoFile");
					pl.path = files.findAttribute("Duration");
					pl.comment = files.findAttribute("Mode");
					this.playlistFiles.add(pl);
				}
			}
		} catch (Throwable ex) {
			LogFacade.logDebug(ex.getMessage());
		}		
	}
	
	/**
	 * Names go through parseId, so "00001" and "1" both match id 1. It returns the first match, or
	 * null when none matches.
	 */
	private TagEntry findPlaylistFile(int playlistId) {
		TagEntry file = null;
		
		for(int i = 0; i < this.playlistFiles.size(); i++) {
			file = (TagEntry)this.playlistFiles.get(i);
			int key = this.parseId(file.name);
			if (playlistId == key) {
				return file;
			}
		}
		return null;
	}

	/**
	 * Stages keep document order, which is the order stageIndex walks through them. "map" elements
	 * fill the key map, and if parsing fails part way the error is logged and what was loaded
	 * stays.
	 */
	private void loadTestStages() {
		LogFacade.logDebug("Loading Automator Test Stages...");
		try {
			XmlTreeParser parser = new XmlTreeParser(this.getAutomatorFile());				
			ResourceHolder root = parser.parse();
			ElementNode bdTest = root.getResource();
			
			for(int i = 0; i < bdTest.childCount(); i++) {
				LogFacade.logDebug("XML ROOT: " + bdTest.getName());
				ElementNode stage = bdTest.getElementChild(i);
				if (stage.getName().equalsIgnoreCase("stage")) {
					TestStage testStage = new TestStage(this, null);
					testStage.name = stage.findAttribute("name");
					testStage.menuLanguage = stage.findAttribute("menu");
					testStage.audioLanguage = stage.findAttribute("audio");
					testStage.subtitleLanguage = stage.findAttribute("sub");
					testStage.region = stage.findAttribute("region");
					testStage.parentalLevel = stage.findAttribute("parental");
					testStage.countryCode = stage.findAttribute("country");
					LogFacade.logDebug("STAGE: " + testStage.name);
					this.stages.add(testStage);
					this.loadStates(testStage, stage);	
				} else if (stage.getName().equalsIgnoreCase("map")) {
					this.loadKeyMap(stage);	
				} 
			}			
		} catch (Throwable ex) {
			LogFacade.logError("Automation.loadTestStages(): " + ex.getMessage());
		}
	}

	/**
	 * state.txt is shared with loadState and written by saveState. When no non-empty session is
	 * stored, or reading fails, a new session is requested from the server.
	 */
	private void loadSession() {
		try {
			File sessionFile = new File(getStateDir() + "state.txt");
			if (sessionFile.exists()) {
				Properties props = new Properties();
				props.load(new FileInputStream(sessionFile));
				if (props.containsKey("session")) {
					this.sessionId = (String)props.getProperty("session");
		 		}	
				props.clear();
			}

			if (this.sessionId.equals("")) {
				this.sessionId = this.requestSession();					
			}
		} catch (Throwable ex) {
			LogFacade.logDebug(ex.getMessage());

			if (this.sessionId.equals("")) {
				this.sessionId = this.requestSession();					
			}
		} 		
	}

	/**
	 * Without a readable state.txt the run starts at stage 0. The stage is posted only when the
	 * saved index lies within stages.
	 */
	private void loadState() {
		this.stageIndex = 0;
		try {
			File stateFile = new File(getStateDir() + "state.txt");
			if (stateFile.exists()) {
				Properties props = new Properties();
				props.load(new FileInputStream(stateFile));
				if (props.containsKey("state")) {
					this.stageIndex = Integer.parseInt((String)props.getProperty("state"));								
		 		}	
				props.clear();
			}
		} catch (Throwable ex) {
			LogFacade.logDebug(ex.getMessage());
		} 

		if (this.stageIndex < this.stages.size() && this.stageIndex > -1) {
			this.currentStage = (TestStage)this.stages.get(this.stageIndex);			
			this.postStage();
		} 
	}
	
	/**
	 * Builds the path from the five-digit id; for example, id 1 reads 00001.mpls in the playlist
	 * directory. It returns null after logging if reading or parsing fails.
	 */
	private MplsParser loadPlaylist(int playlistId) {
		try {
			String id = this.padId(playlistId);
			String file = id + ".mpls";
			LogFacade.logDebug("LOADING PLAYLIST FILE '" + file + "'");
			String path = BluRayUtil.getPlaylistPath() + file;
			LogFacade.logDebug("PLAYLIST PATH '" + path + "'");
			MplsParser parser = new MplsParser(new File(path));
			parser.parse();
			return parser;
		} catch(Throwable ex){
			LogFacade.logError(ex.getMessage());
		}
		
		return null;
	}

	/**
	 * Deletes each file directly inside the on-Q directory of the persistent store. A failed
	 * delete is logged and the loop goes on to the next file.
	 */
	public void clearPersistentStore() {
		try {
			String onQDir = BluRayUtil.getPersistentPath() + "on-Q";
			File dir = new File(onQDir);
			
			File[] files = dir.listFiles();
			for(int i = 0; i < files.length; i++) {
				try {
					File file = files[i];
					LogFacade.logWarning("#### Deleting Persistant Store! " + file.getPath());
					file.delete();
				} catch(Throwable ex) {
					// Remove failed!!
					LogFacade.logError(ex.getMessage());
				}
			}
		} catch(Throwable ex){
			LogFacade.logError(ex.getMessage());
		}	
	}

	/**
	 * Replaces only spaces, so "a b" becomes "a%20b"; every other character is copied unchanged.
	 */
	public String encodeSpaces(String path) {
		String parsed = new String();
		
		for(int i = 0; i < path.length(); i++) {
			if (path.charAt(i) == ' ') {
				parsed = parsed + "%20";
			} else {
				parsed = parsed + path.charAt(i);
			}
		}
		
		return parsed;
	}	
	
	/**
	 * Returns null for an unknown key. Keys are five-digit ids as produced by padId.
	 */
	public DelimitedRecord getPlaylist(String key) {
		if (this.playlists.containsKey(key)) return (DelimitedRecord)this.playlists.get(key);	
		return null;
	}
	
	/**
	 * Opens the file in append mode and closes it after each write, so every call adds to the end
	 * of output.html.
	 */
	public void writeHtml(String html) {
		try {
			FileWriter out = new FileWriter(getStateDir() + "output.html", true);
			out.write(html);
			out.close(); 
		} catch (Throwable t) {
			LogFacade.logError(t.getMessage());
		}
	}
	
    /**
     * Uploads the current back buffer as fileName plus ".bmp" at 1920x1080 under the current
     * stageId, then records the name. setVideoSurface must have been called first, or the error is
     * logged.
     */
    public void captureScreenshot(String fileName) {
        try {
        	Image current = videoSurface.getBackBuffer().getImage();
			ImageUploader uploader = new ImageUploader();
			uploader.upload(this.serverConfig.getAutomationServer()  + "/image/upload", this.stageId, fileName + ".bmp", current, 1920, 1080);
			this.uploadedImages.add(fileName + ".bmp");
        } catch (Throwable ex) {
			LogFacade.logError(ex.getMessage());
		}	
	}
	
	/**
	 * Appends the decimal value of the given status register to output.html.
	 */
	public void logValue(String value, int registerId) {
		String parsed = Integer.toString(BluRayUtil.getStatusRegister(registerId));
		this.writeHtml(parsed);
	}
	
	/**
	 * currentStage must be set. The index advances only while a later stage exists, so with three
	 * stages index 2 stays 2 and the last stage runs again on the next launch. The index and the
	 * session go to state.txt for loadState and loadSession.
	 */
	public void saveState() {		
		// Post the recorded playlist states while the stage still has test states left
		if(!this.currentStage.items.isEmpty()) {
			try {				
				for(int i = 0; i < this.pendingEvents.size(); i++) {
					this.postPlaylistState((PlayerState2)this.pendingEvents.get(i));
				}
			} catch(Throwable ex) {
				LogFacade.logError(ex.getMessage());
			}
 		}
 
		if(this.stageIndex+1 < this.stages.size()) {
			this.stageIndex++;
		}

		try {
			File dir = new File(getStateDir());
			if (!dir.exists()) {
				dir.mkdirs();
			}			
			
			Properties props = new Properties();
			props.setProperty("state", Integer.toString(this.stageIndex));
			// A null session, as left by a failed request, is stored as empty, so the next
			// loadSession requests a new one.
			props.setProperty("session", this.sessionId == null ? "" : this.sessionId);
			props.store(new FileOutputStream(getStateDir() + "state.txt"), "state");
		} catch(Throwable t) {
			LogFacade.logError(t.getMessage());
		}
	}
	
	/**
	 * Ends with a separator so a file name can be appended directly.
	 */
	public String getStateDir() { 
		return XletEnvironment.getBindingPath() + XletEnvironment.getOrgId() + File.separator + XletEnvironment.getAppId() + File.separator;
	}
	
	public OsdLayer getHandle() {
		return OsdLayer.diagnosticLayer;
	}
	
	/**
	 * Draws in yellow: the playlist name at y 150 and the stage name with its index at 190. The
	 * three languages follow at 210, 230 and 250, but only while the stage still has test states
	 * left.
	 */
	public void paint(Graphics2D graphics, GraphicsState gs, Rectangle clip) { 
		int left = 50, top = 150;
		
		graphics.setColor(Color.yellow);
		graphics.drawString("Playlist: " + this.playlistName, left, 150);
		
		if (this.currentStage == null) return;
		
		int yk = 190;
		graphics.drawString("Test Name: " + this.currentStage.name + "(" + this.stageIndex + ")", left, yk);
		if (!this.currentStage.items.isEmpty()) {
			graphics.drawString("Test menuLang: " + this.currentStage.menuLanguage, left, yk + 20);
			graphics.drawString("Test audioLang: " + this.currentStage.audioLanguage, left, yk + 40);
			graphics.drawString("Test subLang: " + this.currentStage.subtitleLanguage, left, yk + 60);
		}		
	}
	
	/**
	 * While the overlay is enabled, the full HD area is reported dirty every time, so the whole
	 * overlay is repainted.
	 */
	public void collectDirty(List list) {
		if (this.overlayEnabled) {
			list.add(new Rectangle(BlurayConstants.HD_SIZE));
		}
	}
	
	/**
	 * Nothing to reset, since collectDirty works out the area afresh on each call.
	 */
	public void clearDirty() {
	}
}
