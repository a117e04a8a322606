/*
 * Assembles the Blu-ray playback runtime and returns it as a PlaybackEngine. The constructor only
 * stores its collaborators, and all the work happens in build(). build() chooses the display
 * planes, using UHD drivers when the profile allows and they load and the default HAVi devices
 * otherwise. It then loads playlist metadata and the resource directory from the project storage
 * and wires renderers, stores, the function and dispatch layers and input routing around one
 * shared message queue. Last, it starts the event handler and registers shutdown work in phases A,
 * B and C. A playlist read failure falls back to defaults, while a resource directory failure
 * aborts the build with a WrappedRuntimeException.
 */
package com.taldenia.client.bluray;

import com.taldenia.client.runtime.startup.StartupManagerImpl;
import com.taldenia.runtime.security.SecurityComm;
import com.draratro.client.runtime.drivers.DriverRegistry;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.MediaTracker;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import javax.tv.xlet.XletContext;

import org.havi.ui.HScreen;

import unnamed.BluRayUtil;
import unnamed.FileStorage;
import unnamed.ToolkitImageManager;
import unnamed.MessageQueue;
import unnamed.OperandStack;
import unnamed.ListenerRegistry;
import unnamed.ContextStore;
import unnamed.ResDirParser;
import unnamed.Logger;
import unnamed.Shutdownable;
import unnamed.PlaybackEngine;
import unnamed.XletPropertyStore;
import unnamed.PlaylistParser;
import unnamed.SlotArray;
import unnamed.TraceController;
import unnamed.ContextBinder;
import unnamed.ShutdownAction;
import unnamed.ShutdownPhase;
import unnamed.CodeModuleManager;
import unnamed.Lifecycle;
import unnamed.VideoScaler;
import unnamed.ShapeFactory;
import unnamed.BackBufferRenderer;
import unnamed.HaviPlane;
import unnamed.FunctionRegistry;
import unnamed.BackgroundPlane;
import unnamed.PersistentMapStore;
import unnamed.TimerHolder;
import unnamed.MediaInfo;
import unnamed.VolumeController;
import unnamed.ResourceManager;
import unnamed.MemoryStatsTask;
import unnamed.VideoDeviceHandler;
import unnamed.StreamUtils;
import unnamed.StillRenderer;
import unnamed.AppConfig;
import unnamed.ValidityFilter;
import unnamed.PlayerStateBinder;
import unnamed.RecordReader;
import unnamed.TaskRegistry;
import unnamed.FontCache;
import unnamed.Runnable2;
import unnamed.NativeDispatcher;
import unnamed.TrackedImageLoader;
import unnamed.RuntimeStatsOverlay;
import unnamed.DiscStorageInfo;
import unnamed.FunctionProcessor;
import unnamed.PollingTimer;
import unnamed.Surface;
import unnamed.ObjectTreeBuilder;
import unnamed.SubtitleOverlay;
import unnamed.ColorValue;
import unnamed.Surface2;
import unnamed.RegistrationHandle;
import unnamed.ResourceTable;
import unnamed.EventDispatcher;
import unnamed.Automation;
import unnamed.RegisterBank;
import unnamed.ScaledRenderer;
import unnamed.LoggingConfigurator;
import unnamed.PlaylistResourceTable;
import unnamed.SplashScreen;
import unnamed.FocusManager;
import unnamed.SourceFactory;
import unnamed.ChangeListener;
import unnamed.SectionedProperties;
import unnamed.PlaylistSource;
import unnamed.FontTable;
import unnamed.InputRouter;
import unnamed.WrappedRuntimeException;
import unnamed.EventBuffer;
import unnamed.PropertyMap;
import unnamed.EventPoster;
import unnamed.TitleChangeDispatcher;

public class BlurayBootstrap {

	private final Logger log = Logger.getLogger(getClass());

	/**
	 * The single queue shared by every component built here; build() passes it on as event bus,
	 * connection, change listener and poster target.
	 */
	private final MessageQueue eventBus = new MessageQueue();
	/**
	 * Bound to the queue at construction but not started until build() has wired every consumer,
	 * so no events are handled against half-built components.
	 */
	private final EventHandler eventHandler = new EventHandler(eventBus);

	private final Shutdownable screenManager;
	private final MemoryStatsTask playbackConfig;
	private final TaskRegistry appRegistry;
	private final TitleChangeDispatcher mediaSource;
	private final SecurityComm securityChannel;
	private final SplashScreen presentationManager;
	private final StartupManagerImpl startupTasks;
	private final AppConfig projectSettings;
	private final PlaylistSource projectInfo;
	private final MediaInfo storage;
	private final XletContext xletContext;
	private final XletPropertyStore hostConfig;

	/**
	 * Only stores references with no checks, so a null collaborator shows up later, inside
	 * build().
	 */
	public BlurayBootstrap(Shutdownable screenManager,
			MemoryStatsTask playbackConfig,
			TaskRegistry appRegistry,
			XletPropertyStore hostConfig,
			XletContext xletContext,
			TitleChangeDispatcher mediaSource,
			DiscStorageInfo storage,
			PlaylistSource projectInfo,
			AppConfig projectSettings,
			StartupManagerImpl startupTasks,
			SplashScreen presentationManager,
			SecurityComm securityChannel) {

		this.screenManager = screenManager;
		this.playbackConfig = playbackConfig;
		this.appRegistry = appRegistry;
		this.hostConfig = hostConfig;
		this.xletContext = xletContext;
		this.mediaSource = mediaSource;
		this.storage = storage;
		this.projectInfo = projectInfo;
		this.projectSettings = projectSettings;
		this.startupTasks = startupTasks;
		this.presentationManager = presentationManager;
		this.securityChannel = securityChannel;
	}

	/**
	 * The order of steps matters: planes are registered in DriverRegistry before they are read
	 * back, and the splash is shown and startup requested before the slower resource and module
	 * loading. The overlay is created with 6 and run exactly six times, at stage boundaries.
	 */
	public PlaybackEngine build() {
        ScaledRenderer scaledRenderer = new ScaledRenderer();
        Runnable2 scaledOverlay = scaledRenderer.createScaledOverlay(6);
        SysControlLoader sysControl = new SysControlLoader(eventBus);
        // Stays false unless the profile is acceptable and the UHD module loads.
        boolean uhdVisible = false;
        if (BluRayUtil.isAcceptableProfile()) {
            uhdVisible = sysControl.loadUhdModule();
        }
        // The playlist is parsed with the flag as it stands before the drivers are installed, so
        // dynamic_range is required only when the UHD module loaded.
        PlaylistResourceTable playlist = loadPlaylistInfo(projectInfo, projectSettings.getPlaylistFile(), uhdVisible);
        if (uhdVisible) {
            sysControl.installUhdDrivers(playlist);
            // The flag is read again after installation, so a failed install drops back to the
            // HAVi branch below. The later consumers, SourceFactory and the rest, see this final
            // value.
            uhdVisible = SysControlLoader.isUhdActive();
        }
        // Without the UHD drivers the standard HAVi devices are used
        if (!uhdVisible) {
            // Registers background, video, graphics and scaler drivers from the default HScreen so
            // that the lookups below find planes in the non-UHD case.
            HScreen defaultScreen = HScreen.getDefaultHScreen();
            DriverRegistry.setBackgroundPlane(new BackgroundPlane(defaultScreen.getDefaultHBackgroundDevice()));
            DriverRegistry.setVideoPlane(new VideoDeviceHandler(eventBus, defaultScreen.getDefaultHVideoDevice()));
            DriverRegistry.setGraphicsPlane(new HaviPlane(eventBus, eventBus, defaultScreen.getDefaultHGraphicsDevice()));
            VideoScaler videoScaler = new VideoScaler(playlist);
            DriverRegistry.setVideoScaleAndPosition(videoScaler);
        }
        Surface backgroundSurface = null;
        Lifecycle videoPlane = null;
        Surface2 graphicsSurface2 = null;
        try {
            backgroundSurface = DriverRegistry.getBackgroundPlane();
            videoPlane = DriverRegistry.getVideoPlane();
            graphicsSurface2 = DriverRegistry.getGraphicsPlane();
        } catch (NullPointerException e) {
            throw (e);
        }
        // The graphics plane must be non-null here, from either driver set; its AWT component
        // anchors the MediaTracker used for image loading.
        Component component = graphicsSurface2.getComponent();
        TrackedImageLoader trackedImageLoader = new TrackedImageLoader(new MediaTracker(component));
        ToolkitImageManager toolkitImageManager = new ToolkitImageManager(trackedImageLoader, this.playbackConfig);
        Graphics2D graphics = graphicsSurface2.getGraphics();
        BackBufferRenderer backBufferRenderer = new BackBufferRenderer(toolkitImageManager, false);
        // The back buffer becomes the graphics canvas and the splash listener before the splash is
        // shown, so the splash draws through it.
        graphicsSurface2.setCanvas(backBufferRenderer);
        this.presentationManager.setListener(backBufferRenderer);
        this.presentationManager.show(this.projectSettings, this.projectInfo, toolkitImageManager, scaledRenderer, graphicsSurface2, backgroundSurface);
        this.startupTasks.requestStart();
        scaledOverlay.run();
        ShapeFactory shapeFactory = new ShapeFactory();
        FontCache fontCache = new FontCache(graphics, toolkitImageManager, this.playbackConfig);
        // Throws on a missing or unparsable resource directory, which ends build() here; nothing
        // after this point runs.
        ResourceTable resourceTable = loadResourceDirectory(this.projectInfo, this.projectSettings);
        this.log.info("Resource directory loaded from " + this.projectSettings.getResDir());
        SourceFactory sourceFactory = new SourceFactory(resourceTable, toolkitImageManager, fontCache, shapeFactory, this.projectInfo, uhdVisible);
        ResourceManager resourceManager = new ResourceManager(resourceTable, this.eventBus, sourceFactory, this.playbackConfig);
        ContextStore contextStore = new ContextStore();
        // The subtitle overlay depends on the watermark flag, and automation is checked only
        // inside it. For example, automation active with the watermark off starts nothing.
        if (this.projectSettings.isWatermarkShown()) {
            backBufferRenderer.addObserver(new SubtitleOverlay(fontCache, shapeFactory));

            if (this.projectSettings.isAutomationActive()) {
                Automation engine = Automation.getInstance();
                engine.setConnection(this.eventBus);
                engine.setPlayer(contextStore);
                engine.loadPlaylists(this.projectInfo);
                engine.setVideoSurface(backBufferRenderer);
                engine.startAutomation();
                backBufferRenderer.addObserver(engine);
            }
        }
        scaledOverlay.run();
        ListenerRegistry listenerRegistry = new ListenerRegistry(this.eventBus);
        VolumeController volumeController = new VolumeController();
        StillRenderer stillRenderer = new StillRenderer(volumeController, backgroundSurface, graphicsSurface2, this.eventBus, contextStore);
        stillRenderer.attachToDisplay();
        FontTable fontTable = new FontTable(backgroundSurface, videoPlane, graphicsSurface2);
        // The folder override from the settings goes to the store. loadAll fills the sectioned
        // properties before they reach loadModules, and the same store is later handed to the
        // phase A shutdown task.
        PersistentMapStore persistentMapStore = new PersistentMapStore(this.projectInfo, this.projectSettings.getMapFolderOverride());
        SectionedProperties sectionedProperties = new SectionedProperties(persistentMapStore);
        persistentMapStore.loadAll(sectionedProperties);
        PollingTimer pollingTimer = new PollingTimer();
        RegistrationHandle registrationHandle = new RegistrationHandle(backBufferRenderer, this.eventBus);
        // The timer holder is shared by the trace controller, ObjectTreeBuilder and the phase B
        // shutdown task.
        TimerHolder timerCallback = createCallback();
        TraceController traceController = createRenderer(this.eventBus, timerCallback);
        // Display enabled only decides whether the trace controller draws as a back-buffer
        // observer; it is still passed to loadModules and FunctionRegistry either way.
        if (this.projectSettings.isDisplayEnabled()) {
            backBufferRenderer.addObserver(traceController);
        }
        FocusManager focusManager = new FocusManager(this.eventBus, contextStore);
        CodeModuleManager codeModuleManager = new CodeModuleManager(this.eventBus, this.xletContext, resourceTable.getAssetMap(), resourceTable.getAssets());
        sysControl.loadModules(this.hostConfig, this.xletContext, traceController, this.projectInfo, new EventPoster(this.eventBus), this.appRegistry, resourceManager, graphicsSurface2, toolkitImageManager, pollingTimer, sectionedProperties, stillRenderer, focusManager);
        scaledOverlay.run();
        ContextBinder contextBinder = new ContextBinder(contextStore, codeModuleManager, sysControl);
        BlurayPropertyResolver propertyResolver = new BlurayPropertyResolver(this.storage);
        RegisterBank registerBank = new RegisterBank(contextStore, focusManager, this.eventBus, resourceManager, backBufferRenderer);
        // A 256-slot array starting all transparent, shared by the validity filter and the object
        // tree builder, so writes through one are seen by the other.
        SlotArray esParI = new SlotArray(256, ColorValue.TRANSPARENT);
        PropertyMap propertyMap = new PropertyMap();
        ValidityFilter validityFilter = new ValidityFilter(contextStore, esParI);
        scaledOverlay.run();
        FunctionRegistry functionRegistry = new FunctionRegistry(this.eventBus, this.screenManager, contextStore, propertyResolver, traceController, contextBinder, resourceManager, stillRenderer);
        // The operand stack is built over the resource table's secondary table and is shared by
        // the native dispatcher and the event dispatcher.
        OperandStack operandStack = new OperandStack(resourceTable.getSecondaryTable());
        NativeDispatcher nativeDispatcher = new NativeDispatcher(contextStore, operandStack, focusManager, this.eventBus);
        FunctionProcessor functionProcessor = new FunctionProcessor(this.eventBus, resourceManager, contextStore, functionRegistry, nativeDispatcher, registerBank, propertyMap);
        EventDispatcher eventDispatcher = new EventDispatcher(contextStore, operandStack, functionProcessor, functionRegistry, nativeDispatcher, focusManager);
        PlayerStateBinder playerStateBinder = new PlayerStateBinder(backgroundSurface, this.eventBus);
        BlurayEngineFactory engineFactory = new BlurayEngineFactory(this.projectSettings, listenerRegistry, registrationHandle, playerStateBinder, pollingTimer, this.eventBus, this.securityChannel);
        SoundPlayerFactory soundFactory = new SoundPlayerFactory(volumeController, this.eventBus);
        scaledOverlay.run();
        ObjectTreeBuilder objectTreeBuilder = new ObjectTreeBuilder(contextStore, backBufferRenderer, validityFilter, listenerRegistry, eventDispatcher, timerCallback, engineFactory, soundFactory, volumeController, fontTable, backgroundSurface, stillRenderer, toolkitImageManager, this.eventBus, esParI);
        EventBuffer eventBuffer = new EventBuffer(eventDispatcher, registerBank, propertyMap);
        InputRouter inputRouter = new InputRouter(contextStore, objectTreeBuilder, resourceManager, focusManager, fontTable, backBufferRenderer, scaledRenderer, propertyMap, eventBuffer);
        scaledOverlay.run();
        // Starts event handling only after the input router, the last consumer, exists.
        this.eventHandler.start();
        // Phase A receives only the map store; phase B holds most of the runtime parts; phase C
        // holds the still renderer and code modules.
        this.appRegistry.register(new ShutdownTaskA(this, persistentMapStore), ShutdownPhase.PHASE_A);
        this.appRegistry.register(new ShutdownTaskB(this, inputRouter, contextStore, backgroundSurface, graphicsSurface2, videoPlane, resourceManager, fontCache, toolkitImageManager, timerCallback), ShutdownPhase.PHASE_B);
        this.appRegistry.register(new ShutdownTaskC(this, stillRenderer, codeModuleManager), ShutdownPhase.PHASE_C);
        // Disc insert and eject reach the scripts as events 1001/1000 until shutdown.
        final DiscStatusMonitor discStatus = new DiscStatusMonitor(this.eventBus);
        discStatus.startListening();
        // Stopping the disc listener is registered in phase B, together with the main teardown
        // task.
        this.appRegistry.register(new ShutdownAction() {
            public void run() {
                discStatus.stopListening();
            }
        }, ShutdownPhase.PHASE_B);
        // The count comes from the resource table parsed above, and the engine shares the same
        // queue, context store and registry used by every component.
        return new PlaybackEngine(contextStore, resourceManager, this.appRegistry, this.eventBus, inputRouter, stillRenderer, eventDispatcher, this.startupTasks, this.mediaSource, fontTable, graphicsSurface2, resourceTable.getCount(), backBufferRenderer);
    }

	/**
	 * Any exception, whether opening, parsing or a missing field, is logged and replaced by
	 * defaults, so the playlist never stops the build.
	 */
	private PlaylistResourceTable loadPlaylistInfo(FileStorage storage, String playlistFile, boolean uhd) {
		try {
			InputStream stream = storage.openStream(playlistFile);
			PlaylistParser playlistParser = new PlaylistParser(stream);
			// For UHD every playlist entry also carries its dynamic_range.
			if (uhd) {
				playlistParser.requireDynamicRange();
			}
			return playlistParser.readRecord();
		} catch (Exception e) {
			this.log.error("Playlist metadata missing, please import bluray-project.xml into your on-Q project", e);
			if (uhd) {
				this.log.warn("Using playlist defaults - all video will be treated as UHD without playlist info");
			} else {
				this.log.warn("Using playlist defaults - all video will be treated as HD without playlist info");
			}
			this.log.warn("SD scaling and positioning will not work as expected without playlist info");
			// An empty map with the UHD flag means every video is treated as UHD or HD throughout,
			// and SD scaling has no per-playlist data.
			return new PlaylistResourceTable(Collections.EMPTY_MAP, uhd);
		}
	}

    /**
     * Failures are wrapped with the directory path, using "loading" for an open failure and
     * "parsing" for a parse failure. The stream is closed quietly in finally even when parsing
     * throws.
     */
    private static ResourceTable loadResourceDirectory(FileStorage storage, AppConfig appConfig)
    {
        String resDir = appConfig.getResDir();
        InputStream stream = openResource(storage, resDir);
        try {
            return new ResDirParser(appConfig).parse(stream);
        } catch (IOException e) {
            throw new WrappedRuntimeException((new StringBuffer())
                .append("Error parsing ResourceDirectory from ")
                .append(resDir)
                .toString(), e);
        }
        finally {
            StreamUtils.closeQuietly(stream);
        }
    }

    /**
     * Kept apart so an open failure is reported as loading and never reaches the finally block
     * that closes the stream.
     */
    private static InputStream openResource(FileStorage storage, String path)
    {
        try {
            return storage.openStream(path);
        } catch (IOException e) {
            throw new WrappedRuntimeException((new StringBuffer())
                .append("Error loading ResourceDirectory from ")
                .append(path)
                .toString(), e);
        }
    }

	/**
	 * The holder keeps this bootstrap, so the timer callbacks can reach the instance state, such
	 * as the event handler.
	 */
	private TimerHolder createCallback() {
		return new BootstrapTimerHolder(this);
	}

	/**
	 * Links the shared log manager both ways: it reports changes to the queue and forwards to the
	 * new trace controller. The listener is set only after the controller exists, because the
	 * controller itself takes the log manager.
	 */
	private TraceController createRenderer(ChangeListener changeListener, TimerHolder timerHolder) {
		RuntimeStatsOverlay logManager = LoggingConfigurator.getLogManager();
		logManager.setChangeListener(changeListener);
		TraceController traceController = new TraceController(logManager, this.playbackConfig, timerHolder);
		logManager.setListener(traceController);
		return traceController;
	}

	// Gives the shutdown tasks access to the event handler
	static EventHandler getEventHandler(BlurayBootstrap bootstrap) {
		// Static and package-visible, it reads the private handler without adding a public getter.
		return bootstrap.eventHandler;
	}

}
