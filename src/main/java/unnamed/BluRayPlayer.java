/*
 * Wraps a JMF Player for Blu-ray playlist playback and exposes it as a set of commands. Most
 * public calls either act on the current player directly, through a local copy of the volatile
 * player field, or post a task object onto opQueue; those tasks call back through the package
 * methods (startPlayback, seek, startPlayer, closePlayer) and the static access* methods.
 * startPlayback turns the current StyleEntry and the start and end held in positionStore into a
 * BDLocator, gets a player from SecurityComm, attaches listeners and blocks until the player is
 * prefetched. Construct first, then call initialize() to link CpuStatus with the dispatcher, and
 * set video info before any start, since buildLocator reads it. Two lists remember every listener
 * added, so close and release can detach them.
 */
package unnamed;

import com.taldenia.runtime.security.SecurityComm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.media.Clock;
import javax.media.Controller;
import javax.media.ControllerListener;
import javax.media.Duration;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.Time;
import javax.tv.locator.InvalidLocatorException;

import org.bluray.media.InvalidPlayListException;
import org.bluray.media.PlayListChangeControl;
import org.bluray.net.BDLocator;

public class BluRayPlayer implements Clock2
{
    /**
     * The Class object is resolved through loadClass on first use and cached in wfClass;
     * prefetchClass caches the prefetch event class the same way.
     */
    private static final Logger LOGGER = Logger.getLogger(BluRayPlayer.wfClass == null ? (BluRayPlayer.wfClass = loadClass("unnamed.BluRayPlayer")) : BluRayPlayer.wfClass);
    private volatile AppConfig settings;
    private volatile EventSink mediaContext;
    private volatile CpuStatus listeners;
    private volatile ListenerRegistry resources;
    private volatile RegistrationHandle audioSource;
    private volatile PlayerStateBinder videoSource;
    private volatile ChangeTracker stateQueue;
    private volatile ThreadPool opQueue;
    private volatile VideoScaler2 displayConfig;
    /**
     * Holds the user start and end times and the saved start value read by buildLocator,
     * getCurrentTime and the preferred start/end helpers; it is final and created in the
     * constructor, so it exists even when the setup block is skipped.
     */
    private final MediaPosition positionStore;
    private volatile PollingTimer dispatcher;
    /**
     * Controller listeners attached to the current player, in order; removeControllerListeners
     * empties this list while detaching each one from the player.
     */
    private final List addedListeners;
    /**
     * EventListeners registered with the dispatcher; clearListeners removes each from the
     * dispatcher and empties the list, so the two stay in step.
     */
    private final List registeredListeners;
    private volatile boolean initialized;
    /**
     * Null whenever no player is open; closePlayer and release set it back to null, so most
     * readers copy it into a local and use that one reference for both the null check and the
     * call.
     */
    protected volatile Player player;
    private volatile StyleEntry videoInfo;
    private PlayerControls controls;
    /**
     * Also added as a controller listener of each new player, and its getState() decides
     * isPlaying, togglePause, increaseRate and reselectPlayList.
     */
    private volatile MediaPlayer stateManager;
    private volatile SecurityComm securityComm;
    /**
     * Lazily filled Class caches used by LOGGER and prefetchAndWait.
     */
    static Class wfClass;
    static Class prefetchClass;
    
    /**
     * Supplies a fresh ChangeTracker and a ThreadPool named "MediaPlayer" whose handler is a
     * LoggingExceptionHandler on this class's logger.
     */
    public BluRayPlayer(final AppConfig settings1, final EventSink mediaContext, final ListenerRegistry resources, final RegistrationHandle audioSource, final PlayerStateBinder videoSource, final PollingTimer dispatcher, final VideoScaler2 displayConfig, final SecurityComm securityComm) {
        this(settings1, mediaContext, resources, audioSource, videoSource, dispatcher, displayConfig, new ChangeTracker(), new ThreadPool(1, 1, Long.MAX_VALUE, "MediaPlayer", new LoggingExceptionHandler(BluRayPlayer.LOGGER)), securityComm);
    }
    
    /**
     * Passes initialized as false, so the main constructor runs its setup block.
     */
    BluRayPlayer(final AppConfig settings1, final EventSink mediaContext, final ListenerRegistry resources, final RegistrationHandle audioSource, final PlayerStateBinder videoSource, final PollingTimer dispatcher, final VideoScaler2 displayConfig, final ChangeTracker changeTracker, final ThreadPool threadPool, final SecurityComm securityComm) {
        this(settings1, mediaContext, resources, audioSource, videoSource, dispatcher, displayConfig, changeTracker, threadPool, false, securityComm);
    }
    
    /**
     * With initialized true the setup block is skipped, and only positionStore, the two listener
     * lists and securityComm get set; every other collaborator stays null.
     */
    BluRayPlayer(final AppConfig settings1, final EventSink mediaContext, final ListenerRegistry resources, final RegistrationHandle audioSource, final PlayerStateBinder videoSource, final PollingTimer dispatcher, final VideoScaler2 displayConfig, final ChangeTracker stateQueue, final ThreadPool opQueue, final boolean initialized, final SecurityComm securityComm) {
        this.positionStore = new MediaPosition();
        this.addedListeners = new ArrayList();
        this.registeredListeners = new ArrayList();
        this.initialized = false;
        this.initialized = initialized;
        this.securityComm = securityComm;
        // Sets up every component; a setup failure is logged and rethrown.
        while (!this.initialized) {
            try {
                this.mediaContext = mediaContext;
                this.resources = resources;
                this.audioSource = audioSource;
                this.videoSource = videoSource;
                this.dispatcher = dispatcher;
                this.displayConfig = displayConfig;
                this.stateQueue = new ChangeTracker();
                this.opQueue = opQueue;
                // stateManager must exist before the CpuStatus on the next line, which is built
                // from it.
                this.stateManager = new MediaPlayer(mediaContext, this.stateQueue);
                this.listeners = new CpuStatus(this.stateManager);
                this.settings = settings1;
                // Set last, so initialized reads true only after every assignment above has run.
                this.initialized = true;
            }
            catch (Exception e) {
                BluRayPlayer.LOGGER.debug(new StringBuffer().append("Bluray media exception ").append(e.getMessage()).toString());
                this.initialized = false;
                // Rethrown unchecked, so construction fails instead of returning a half-built
                // object.
                throw new RuntimeException(e);
            }
            // Leaves the loop, so its body runs at most once.
            break;
        }
    }
    
    /**
     * Must run once after construction: it hands this object to CpuStatus and then installs that
     * CpuStatus as the dispatcher's source.
     */
    public void initialize() {
        this.listeners.setCounter(this);
        this.dispatcher.setSource(this.listeners);
    }
    
    /**
     * Clears first, so calling it again replaces the dispatcher listeners rather than registering
     * duplicates.
     */
    void addDefaultListeners() {
        this.clearListeners();
        this.addListener(new SeekLimitListener(this));
        this.addListener(new AudioStreamChangeNotifier(this.mediaContext));
        this.addListener(new ValueChangeNotifier(this.mediaContext));
        this.addListener(new ResourcesListener(this.resources));
        this.addListener(new TimecodeObserver(this.mediaContext));
    }
    
    /**
     * The field changes at once on the caller's thread, so hasVideoInfo and a later buildLocator
     * see the new entry even before the queued ContentUpdateTask runs; the task receives both the
     * new and the previous entry.
     */
    public void setVideoInfo(final StyleEntry video) {
        final StyleEntry oldVideo = this.videoInfo;
        this.videoInfo = video;
        this.opQueue.execute(new ContentUpdateTask(this, video, oldVideo));
    }
    
    public boolean hasVideoInfo() {
        return this.videoInfo != null;
    }
    
    /**
     * Queues a PlaybackStartTask with rate 1.0 rather than setting the rate on the player
     * directly.
     */
    public synchronized void resume() {
        this.setRate(1.0f);
    }
    
    /**
     * Only queues the task, so the rate change happens later on opQueue, unlike setRateInternal,
     * which acts immediately.
     */
    private synchronized void setRate(final float rate) {
        this.opQueue.execute(new PlaybackStartTask(this, rate));
    }
    
    /**
     * Applies rate 1.0 to the current player at once; outside code reaches it through
     * accessResetRate.
     */
    private void resetRate() {
        this.setRateInternal(1.0f);
    }
    
    /**
     * Returns true when a usable player already exists or a new one was created and prefetched,
     * and false when one of the caught exceptions was logged. A null videoInfo makes buildLocator
     * throw a NullPointerException, which is not caught here.
     */
    protected boolean startPlayback() {
        try {
            if (this.player != null) {
                // An existing player is reused and only switched to another playlist when the
                // locator changed; a playing or paused one is closed and recreated below.
                this.reselectPlayList();
                if (this.player != null) {
                    return true;
                }
            }
            final BDLocator locator = this.buildLocator();
            this.player = this.createPlayer(locator);
            // Controls must be built before the next two lines, because addPlayerListeners reads
            // the angle and playback controls from them.
            this.controls = new PlayerControls(this.player);
            this.displayConfig.configureDisplay(locator.getPlayListId());
            this.addPlayerListeners();
            this.resources.setCurrentEntry(this.videoInfo);
            // Prefetch comes last, after every listener is attached, and blocks this thread until
            // the player reports Prefetched or the wait is interrupted.
            prefetchAndWait(this.player);
            return true;
        }
        catch (InvalidLocatorException e) {
            BluRayPlayer.LOGGER.error("Unable to create or start media player", e);
        }
        catch (org.davic.net.InvalidLocatorException e) {
            BluRayPlayer.LOGGER.error("Unable to create or start media player", e);
        }
        catch (NoPlayerException e) {
            BluRayPlayer.LOGGER.error("Unable to create or start media player", e);
        }
        catch (InvalidPlayListException e) {
            BluRayPlayer.LOGGER.error("Unable to create or start media player", e);
        }
        catch (IOException e) {
            BluRayPlayer.LOGGER.error("Unable to create or start media player", e);
            return false;
        }
        return false;
    }
    
    /**
     * Passes the locator's external form as a MediaLocator and leaves creation to securityComm,
     * which may throw IOException or NoPlayerException.
     */
    Player createPlayer(final BDLocator locator) throws IOException, NoPlayerException {
        return this.securityComm.createPlayer(new MediaLocator(locator.toExternalForm()));
    }
    
    /**
     * Closes an actively playing or paused player instead of switching playlists; reselection is
     * skipped when the playlist, mark and play item all match.
     */
    void reselectPlayList() throws InvalidPlayListException, InvalidLocatorException, org.davic.net.InvalidLocatorException {
        // Needs controls from an earlier startPlayback; this method is only reached when a player
        // exists.
        final PlayListChangeControl control = this.controls.getPlayListChangeControl();
        final BDLocator oldLocator = control.getCurrentPlayList();
        final BDLocator newLocator = this.buildLocator();
        if (locatorsDiffer(oldLocator, newLocator)) {
            BluRayPlayer.LOGGER.debug("LOCATORS ARE DIFFERENT!");
            final MediaState state = this.stateManager.getState();
            if (state.isPlayingNormal() || state.isPaused()) {
                BluRayPlayer.LOGGER.debug("STILL PLAYING!");
                this.closePlayer();
                return;
            }
            // A player that is neither playing nor paused switches to the new playlist in place
            // and is kept.
            control.selectPlayList(newLocator);
        }
    }
    
    /**
     * Reads only the playlist id from the current entry's source name, then builds a fresh locator
     * from that id and the stored times, with a missing time becoming -1. Example: a stored end of
     * 3 and no stored start give new BDLocator(null, -1, id, 3, -1, null); the end value always
     * goes before the start value.
     */
    private BDLocator buildLocator() throws org.davic.net.InvalidLocatorException {
        final BDLocator locator = new BDLocator(this.videoInfo.getSourceName());
        final int playListId = locator.getPlayListId();
        final Integer userVal = this.positionStore.getEndTime();
        int userEnd;
        if (userVal == null) {
            userEnd = -1;
        }
        else {
            userEnd = userVal.intValue();
        }
        final Integer startVal = this.positionStore.getStartTime();
        int userStart;
        if (startVal == null) {
            userStart = -1;
        }
        else {
            userStart = startVal.intValue();
        }
        return new BDLocator(null, -1, playListId, userEnd, userStart, null);
    }
    
    /**
     * Each player listener goes through addPlayerListener, so it is recorded for later removal;
     * the last two are attached to the angle and playback controls instead and are not kept in
     * addedListeners.
     */
    protected void addPlayerListeners() {
        this.addPlayerListener(new RateChangeListener(this.mediaContext, this.stateManager, this.stateQueue));
        this.addPlayerListener(new TimeSetListener(this.mediaContext, this.stateManager));
        this.addPlayerListener(new StateListener(this.mediaContext));
        this.addPlayerListener(new DurationListener(this.mediaContext));
        this.addPlayerListener(this.stateManager);
        this.addPlayerListener(new PresentationListener(this.audioSource));
        this.addPlayerListener(new PresentedListener(this.videoSource));
        this.addPlayerListener(new ResourcesNotifier(this.resources));
        this.controls.getAngleControl().addAngleChangeListener(new AngleChangeForwarder(this.mediaContext));
        this.controls.getPlaybackControl().addPlaybackControlListener(new PlaybackMarkForwarder(this.mediaContext, this.dispatcher));
    }
    
    /**
     * Registration and bookkeeping happen together, so the list mirrors what the player holds.
     */
    private void addPlayerListener(final ControllerListener listener) {
        ((Controller)this.player).addControllerListener(listener);
        this.addedListeners.add(listener);
    }
    
    /**
     * Uses this.player, so it has to run before that field is nulled; closePlayer and release both
     * call it first.
     */
    private void removeControllerListeners() {
        while (this.addedListeners.size() > 0) {
            final ControllerListener listener = (ControllerListener)this.addedListeners.remove(0);
            ((Controller)this.player).removeControllerListener(listener);
        }
    }
    
    private void addListener(final EventListener listener) {
        this.registeredListeners.add(listener);
        this.dispatcher.addListener(listener);
    }
    
    /**
     * Removes from the head until the list is empty, detaching each entry from the dispatcher;
     * with an empty list it does nothing.
     */
    private void clearListeners() {
        while (this.registeredListeners.size() > 0) {
            final EventListener listener = (EventListener)this.registeredListeners.remove(0);
            this.dispatcher.removeListener(listener);
        }
    }
    
    /**
     * Blocks until the given player reaches at least Prefetched. The waiter is added before
     * prefetch(), so the completion event cannot be missed; if the event arrives while getState()
     * still reads below 500, the state is polled every 25 ms. An interrupt is logged and the
     * method returns, and the finally block always removes the waiter.
     */
    private static void prefetchAndWait(final Player player0) {
        // 500 is Controller.Prefetched
        if (((Controller)player0).getState() >= 500) {
            return;
        }
        // The waiter is keyed on the PrefetchCompleteEvent class, which is loaded once and cached
        // in prefetchClass.
        final EventWaiter waiter = new EventWaiter(BluRayPlayer.prefetchClass == null ? (BluRayPlayer.prefetchClass = loadClass("javax.media.PrefetchCompleteEvent")) : BluRayPlayer.prefetchClass);
        try {
            ((Controller)player0).addControllerListener(waiter);
            ((Controller)player0).prefetch();
            waiter.await();
            final int newState = ((Controller)player0).getState();
            if (newState < 500) {
                BluRayPlayer.LOGGER.warn(new StringBuffer().append("Received PrefetchCompleteEvent, but Controller.getState() reports ").append(newState).append(" (player bug)").toString());
                while (((Controller)player0).getState() < 500) {
                    Thread.sleep(25L);
                }
                return;
            }
        }
        catch (InterruptedException e) {
            BluRayPlayer.LOGGER.error("Player prefetch was interrupted", e);
        }
        finally {
            ((Controller)player0).removeControllerListener(waiter);
        }
    }
    
    /**
     * A negative time skips repositioning but still starts the player, so seek(-1) only calls
     * startPlayer.
     */
    void seek(final int time) {
        if (time >= 0) {
            this.setMediaTime(TimeUtil2.toTime(time));
        }
        this.startPlayer();
    }
    
    void startPlayer() {
        final Player localPlayer = this.player;
        if (localPlayer != null) {
            localPlayer.start();
        }
    }
    
    /**
     * Runs PlayerHideTask through runSafely, so a WrappedException from it is logged and not
     * thrown.
     */
    public void pausePlayback() {
        this.runSafely(new PlayerHideTask(this));
    }
    
    /**
     * Dispatcher listeners are cleared even when there is no player. With a player, the dispatcher
     * is stopped, PlayerStopper stops and releases the player, and its controller listeners are
     * detached while the field still points at it; only then is it closed and the field nulled.
     */
    protected void closePlayer() {
        final Controller localPlayer = this.player;
        this.clearListeners();
        if (localPlayer != null) {
            this.dispatcher.stop();
            new PlayerStopper(localPlayer, this.stateManager).stopAndRelease();
            this.removeControllerListeners();
            localPlayer.close();
            this.player = null;
        }
    }
    
    /**
     * Normal play, pause or scan count as playing; any other state gives false.
     */
    public boolean isPlaying() {
        final MediaState state = this.stateManager.getState();
        return state.isPlayingNormal() || state.isPausedOrScanning();
    }
    
    /**
     * While the player is not stopped, rate 0.0 goes straight to it; otherwise setRate queues a
     * PlaybackStartTask with rate 0.0.
     */
    public void togglePause() {
        if (this.stateManager.getState().isNotStopped()) {
            this.setRateInternal(0.0f);
        }
        else {
            this.setRate(0.0f);
        }
    }
    
    /**
     * Queues PlayerResetTask only when the display config reports a pending scale and position;
     * otherwise nothing is queued.
     */
    public void applyPendingScale() {
        if (!this.displayConfig.pendingScaleAndPosition()) {
            return;
        }
        this.opQueue.execute(new PlayerResetTask(this));
    }
    
    /**
     * False without a player; otherwise the display config's own result.
     */
    boolean applyScaleAndPositionNow() {
        if (this.player == null) {
            return false;
        }
        return this.displayConfig.applyScaleAndPosition(this.player, this.controls);
    }
    
    /**
     * Rates of zero or below are ignored. A running player gets the rate directly, and a stopped
     * one gets it through a queued PlaybackStartTask.
     */
    public void increaseRate(final float rate) {
        if (rate > 0.0f) {
            if (this.stateManager.getState().isNotStopped()) {
                this.setRateInternal(rate);
            }
            else {
                this.setRate(rate);
            }
        }
    }
    
    /**
     * The rate is negated, so decreaseRate(2.0f) sets -2.0f; zero or negative input is ignored,
     * and nothing happens without a player.
     */
    public void decreaseRate(final float rate) {
        if (rate > 0.0f) {
            this.setRateInternal(-rate);
        }
    }
    
    protected void setRateInternal(final float rate) {
        final Clock localPlayer = this.player;
        if (localPlayer != null) {
            localPlayer.setRate(rate);
        }
    }
    
    /**
     * This and the other task-posting setters below only queue a task on opQueue and return at
     * once.
     */
    public void setVolume(final int level) {
        this.opQueue.execute(new SeekIndexTask(this, level));
    }
    
    void setMediaTime(final Time time) {
        final Clock localPlayer = this.player;
        if (localPlayer != null) {
            localPlayer.setMediaTime(time);
        }
    }
    
    public void setGain(final int gain) {
        this.opQueue.execute(new SeekMarkTask(this, gain));
    }
    
    public void mute() {
        this.opQueue.execute(new SkipNextTask(this));
    }
    
    public void unmute() {
        this.opQueue.execute(new SkipPreviousTask(this));
    }
    
    public void setAngle(final int time) {
        this.opQueue.execute(new SkipToItemTask(this, time));
    }
    
    /**
     * False without a player; a player in state 500 (Prefetched) also gives false, since only 600
     * and above count.
     */
    boolean isPrefetched() {
        // 600 is Controller.Started
        return this.player != null && ((Controller)this.player).getState() >= 600;
    }
    
    /**
     * A saved start value other than -1 overrides the live time: after saveCurrentTime has stored
     * 42000, this returns 42000 however far the player moves on.
     */
    public int getCurrentTime() {
        if (-1 != this.positionStore.getStartValue()) {
            return this.positionStore.getStartValue();
        }
        return this.getMediaTimeMillis();
    }
    
    /**
     * Converts the media time to milliseconds by truncating division: 1,500,999,999 ns gives 1500,
     * and a negative time gives 0, as does a missing player.
     */
    int getMediaTimeMillis() {
        final Clock localPlayer = this.player;
        if (localPlayer != null) {
            final Time lp = localPlayer.getMediaTime();
            final long nanos = lp.getNanoseconds();
            if (nanos < 0L) {
                return 0;
            }
            return (int)(nanos / 1000000L);
        }
        else {
            return 0;
        }
    }
    
    /**
     * Negative input is clamped, so setStartTime(-5) stores 0.
     */
    public void setStartTime(final int time) {
        if (time < 0) {
            this.positionStore.setTime(0);
        }
        else {
            this.positionStore.setTime(time);
        }
    }
    
    public int getStartTime() {
        return this.positionStore.getStart();
    }
    
    /**
     * Stored unchanged; getPreferredEnd reads -1 as no end set.
     */
    public void setEndTime(final int time) {
        this.positionStore.setEnd(time);
    }
    
    public int getEndTime() {
        return this.positionStore.getEnd();
    }
    
    /**
     * Uses the entry's scale when video info is set, and the fixed fallback otherwise.
     */
    public float getAspectRatio() {
        if (this.videoInfo != null) {
            return this.videoInfo.getScale();
        }
        return 27.9f;
    }
    
    /**
     * False without a player or while the player does not know the duration.
     */
    public boolean hasDuration() {
        final Player localPlayer = this.player;
        return localPlayer != null && localPlayer.getDuration() != Duration.DURATION_UNKNOWN;
    }
    
    /**
     * 0.0 without a player; otherwise the player's duration in seconds, narrowed to float.
     */
    public float getDurationSeconds() {
        final Player localPlayer = this.player;
        if (localPlayer == null) {
            return 0.0f;
        }
        return (float)localPlayer.getDuration().getSeconds();
    }
    
    /**
     * The entry's index, or -1 when no video info is set.
     */
    public int getAngle() {
        if (this.videoInfo != null) {
            return this.videoInfo.getIndex();
        }
        return -1;
    }
    
    public void setSize(final int value1, final int value2) {
        this.opQueue.execute(new SetOffsetTask(this, value1, value2));
    }
    
    public void setOffset(final int value1, final int value2) {
        this.opQueue.execute(new SetScaleTask(this, value1, value2));
    }
    
    public void setLanguage(final VideoPlaneFit fit) {
        this.opQueue.execute(new SetResourceFitTask(this, fit));
    }
    
    public VideoScaler2 getDisplayConfig() {
        return this.displayConfig;
    }
    
    public PlayerControls getControls() {
        return this.controls;
    }
    
    public Player getPlayer() {
        return this.player;
    }
    
    /**
     * Disposes the event sink, so a start still running for the discarded object posts nothing,
     * runs a reset synchronously, then shuts the queue down; it does nothing once the queue has
     * stopped.
     */
    public void fireReady() {
        if (!this.opQueue.isRunning()) {
            return;
        }
        new ReleaseListener(this.mediaContext).release();
        this.runSafely(new ResetPlayerTask(this));
        this.opQueue.shutdown();
    }
    
    /**
     * The live time is captured before StopTask is queued, so getCurrentTime reports this value
     * from now on.
     */
    public void saveCurrentTime() {
        final int currentTime = this.getMediaTimeMillis();
        this.positionStore.setStartValue(currentTime);
        this.opQueue.execute(new StopTask(this));
    }
    
    /**
     * Called only through accessRelease. The dispatcher and its listeners go first; a present
     * player is detached from its listeners, handed to securityComm.destroyPlayer and stopped, and
     * is closed only when settings.isSecurityBdp() is false. Display scale and state manager are
     * reset even when there is no player.
     */
    private void release() {
        this.dispatcher.stop();
        this.clearListeners();
        final Player localPlayer = this.player;
        if (localPlayer != null) {
            this.removeControllerListeners();
            this.securityComm.destroyPlayer(localPlayer);
            localPlayer.stop();
            if (!this.settings.isSecurityBdp()) {
                ((Controller)localPlayer).close();
            }
            this.player = null;
        }
        this.displayConfig.resetScaleAndPosition();
        this.stateManager.reset();
    }
    
    /**
     * -1 means no start is stored and maps to 0.
     */
    private int getPreferredStart() {
        final int start = this.positionStore.getStart();
        if (start == -1) {
            return 0;
        }
        return start;
    }
    
    /**
     * -1 means no end is stored and falls back to getAngle(), which is itself -1 without video
     * info.
     */
    private int getPreferredEnd() {
        final int end = this.positionStore.getEnd();
        if (end == -1) {
            return this.getAngle();
        }
        return end;
    }
    
    /**
     * Only WrappedException is caught and logged; any other exception from TaskRunner.execute
     * reaches the caller.
     */
    private void runSafely(final Runnable task) {
        try {
            TaskRunner.execute(this.opQueue, task);
        }
        catch (WrappedException e) {
            BluRayPlayer.LOGGER.error("Error performing media player operation: ", e);
        }
    }
    
    /**
     * A null old locator always counts as different; otherwise only the playlist, mark and play
     * item ids are compared, so old (5, -1, 3) and new (5, -1, 3) give false. newLocator must not
     * be null.
     */
    protected static boolean locatorsDiffer(final BDLocator oldLocator, final BDLocator newLocator) {
        return oldLocator == null || oldLocator.getPlayListId() != newLocator.getPlayListId() || oldLocator.getMarkId() != newLocator.getMarkId() || oldLocator.getPlayItemId() != newLocator.getPlayItemId();
    }
    
    /**
     * 0.0 without a player.
     */
    public float getRate() {
        float rate = 0.0f;
        final Clock localPlayer = this.player;
        if (localPlayer != null) {
            rate = localPlayer.getRate();
        }
        return rate;
    }
    
    /**
     * A missing class becomes a NoClassDefFoundError carrying the same message.
     */
    static Class loadClass(final String className1) {
        try {
            return Class.forName(className1);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    // Static accessors for private state.
    static StyleEntry accessVideoInfo(final BluRayPlayer player) {
        return player.videoInfo;
    }
    
    static MediaPosition accessPositionStore(final BluRayPlayer player) {
        return player.positionStore;
    }
    
    static EventSink accessMediaContext(final BluRayPlayer player) {
        return player.mediaContext;
    }
    
    static CpuStatus accessListeners(final BluRayPlayer player) {
        return player.listeners;
    }
    
    static MediaPlayer accessStateManager(final BluRayPlayer player) {
        return player.stateManager;
    }
    
    /**
     * Sets rate 1.0 immediately, not through the queue.
     */
    static void accessResetRate(final BluRayPlayer player) {
        player.resetRate();
    }
    
    static VideoScaler2 accessDisplayConfig(final BluRayPlayer player) {
        return player.displayConfig;
    }
    
    static PollingTimer accessDispatcher(final BluRayPlayer player) {
        return player.dispatcher;
    }
    
    static Logger accessLogger() {
        return LOGGER;
    }
    
    static int accessPreferredStart(final BluRayPlayer player) {
        return player.getPreferredStart();
    }
    
    static int accessPreferredEnd(final BluRayPlayer player) {
        return player.getPreferredEnd();
    }
    
    static PlayerControls accessControls(final BluRayPlayer player) {
        return player.controls;
    }
    
    /**
     * Runs release on the caller's thread.
     */
    static void accessRelease(final BluRayPlayer player) {
        player.release();
    }
    
    static ListenerRegistry accessResources(final BluRayPlayer player) {
        return player.resources;
    }
    
    /**
     * Sets the field without queueing a ContentUpdateTask, unlike setVideoInfo, and returns the
     * argument.
     */
    static StyleEntry accessSetVideoInfo(final BluRayPlayer player, final StyleEntry video) {
        player.videoInfo = video;
        return video;
    }
    
    /**
     * Reports a player that the platform closed (ControllerClosedEvent, ControllerErrorEvent) as
     * stopped.
     */
    static class StateListener implements ControllerListener {
        private final EventSink sink;
        
        StateListener(final EventSink sink) {
            this.sink = sink;
        }
        
        public void controllerUpdate(final javax.media.ControllerEvent event) {
            if (event instanceof javax.media.ControllerClosedEvent) {
                this.sink.stop();
            }
        }
    }
}
