/*
 * Serves as the main Xlet and owns its lifecycle. initXlet stores the context and loads the
 * SecurityComm. startXlet loads configuration and logging, builds the AppConfig and hands the rest
 * of startup to an EngineStartTask running on a separate ErrorLoggingThread. Shutdown comes either
 * from the middleware through destroyXlet or from the application through initiateShutdown; both
 * stop the transitioner and memory task, unregister the engine, notify the transition remote and
 * then wait for the engine thread. The package-private static accessors let other classes of this
 * package read and replace the fields held here, such as the engine and the module registry.
 */
package com.taldenia.client.bluray;

import com.taldenia.client.runtime.startup.StartupManagerImpl;
import com.taldenia.client.runtime.startup.StartupModule;
import com.taldenia.runtime.security.SecurityComm;
import com.taldenia.runtime.security.SecurityCommLoader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.Set;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

import unnamed.AppConfig;
import unnamed.AtomicFlag;
import unnamed.BluRayUtil;
import unnamed.DiscStorageInfo;
import unnamed.ErrorLoggingThread;
import unnamed.FileStorage;
import unnamed.LogConfig;
import unnamed.Logger;
import unnamed.LoggingConfigurator;
import unnamed.MemoryStatsTask;
import unnamed.PlaybackEngine;
import unnamed.PlaylistSource;
import unnamed.PropertiesConfig;
import unnamed.PropertySource;
import unnamed.Shutdownable;
import unnamed.TaskRegistry;
import unnamed.TitleChangeDispatcher;
import unnamed.XletEnvironment;
import unnamed.XletPropertyStore;

public class EntryPoint
implements Shutdownable, Xlet {
    private static final Logger log;
    /**
     * True while the Xlet is live. destroyXlet clears it, and initiateShutdown only proceeds while
     * it is still true, so that path runs destroy and notifyDestroyed at most once.
     */
    private final AtomicFlag shutdownState = new AtomicFlag( true );
    /**
     * Volatile so that values stored through the static setters are visible to whichever thread
     * later calls destroyXlet or the getters.
     */
    private volatile TitleChangeDispatcher moduleRegistry;
    private volatile MemoryStatsTask resourceManager = new MemoryStatsTask();
    private final TaskRegistry transitioner = new TaskRegistry();
    private XletContext xletContext;
    private volatile PlaybackEngine engine;
    private volatile Thread engineThread;
    private SecurityComm securityComm;

    public final void initXlet( XletContext xletContext ) throws XletStateChangeException {
        this.xletContext = xletContext;
        BluRayUtil.setXletContext( this.xletContext );
        // pauseXlet and destroyXlet both call into this SecurityComm, so initXlet must have
        // completed before either runs.
        this.securityComm = SecurityCommLoader.loadSecurityComm();
        this.securityComm.initXlet( this, this.xletContext );
    }

    public final void startXlet() {
        log.debug( "EntryPoint.startXlet()" );
        XletPropertyStore props = new XletPropertyStore( this.xletContext );
        DiscStorageInfo discStorageInfo = new DiscStorageInfo( props );
        PlaylistSource source = new PlaylistSource( discStorageInfo );
        // The configuration file is read through the playlist source, and a "config" property
        // label can name a different file than CONFIG_PATH.
        PropertiesConfig config = EntryPoint.loadConfigurationAndInitLogging( source, props, BlurayConstants.CONFIG_PATH );
        AppConfig appConfig = AppConfig.create( config, BlurayConstants.RESDIR_PATH, BlurayConstants.SPLASH_PATH, BlurayConstants.FIRST_SCREEN_PATH, BlurayConstants.PLAYLIST_PATH );
        XletEnvironment.initialize( this.xletContext, config );
        // Startup continues on its own thread, so startXlet returns as soon as that thread is
        // started. The last argument decides whether the thread shows fatal failures on screen,
        // based on the config flag or a "debug.showFatal" Xlet argument.
        this.engineThread = new ErrorLoggingThread( new EngineStartTask( this, appConfig, props, discStorageInfo, source ), "EngineThread", log, this.wantFatalFailureOnScreen( appConfig ) );
        this.engineThread.start();
    }

    /**
     * Runs only when the AppConfig names a startup module, and the class must have a public
     * no-argument constructor. A missing class is logged as a warning and other reflective
     * failures as errors; in every such case startup goes on without the module.
     */
    private void createAndStartStartupModule( StartupManagerImpl startupMgr, AppConfig appConfig, SecurityComm securityComm ) {
        if ( appConfig.hasStartupModule() ) {
            String moduleClass = appConfig.getStartupModule();
            try {
                Class<?> cls = Class.forName( moduleClass );
                StartupModule mod = (StartupModule)cls.getConstructor( new Class[0] ).newInstance( new Object[0] );
                startupMgr.initialize( mod, securityComm, appConfig );
            }
            catch ( ClassNotFoundException e ) {
                log.warn( "Startup module class not found: " + moduleClass );
            }
            catch ( NoSuchMethodException e2 ) {
                log.error( "Error finding constructor for " + moduleClass, e2 );
            }
            catch ( InvocationTargetException e3 ) {
                log.error( "Error instantiating " + moduleClass, e3 );
            }
            catch ( InstantiationException e4 ) {
                log.error( "Error instantiating " + moduleClass, e4 );
            }
            catch ( IllegalAccessException e5 ) {
                log.error( "Error instantiating " + moduleClass, e5 );
            }
        }
    }

    /**
     * Only forwards the pause to the SecurityComm; an exception there is logged and nothing else
     * changes.
     */
    public final void pauseXlet() {
        try {
            this.securityComm.pauseXlet();
        }
        catch ( Exception e ) {
            log.error( "Error in security pause " + e );
        }
        log.warn( "Middleware requested pauseXlet()" );
    }

    /**
     * Any failure returns early, skipping the remaining steps, but the finally block still waits
     * for the engine thread (unless it runs on that thread, as system function 25 may).
     */
    public final void destroyXlet( boolean unconditional ) {
        try {
            System.out.println( "Destroy Xlet!" );
            // Clearing the flag first makes a later initiateShutdown skip, since its compareAndSet
            // from true then fails.
            this.shutdownState.set( false );
            this.transitioner.start();
            this.resourceManager.cancel();
            // If no engine has been stored yet, this call throws, so the transition notice and the
            // SecurityComm destroy are skipped while the engine thread is still awaited.
            this.engine.unregister();
            this.notifyTransitionerOfDestroy();
            this.securityComm.destroyXlet( unconditional );
        }
        catch ( Throwable e ) {
            return;
        }
        finally {
            this.awaitEngineStop();
        }
    }

    @Override
    public final void initiateShutdown() {
        // compareAndSet ensures only the first caller cleans up and notifies the middleware. The
        // middleware takes notifyDestroyed to mean the Xlet has cleaned up and calls no
        // destroyXlet, so the cleanup destroyXlet runs comes first.
        if ( this.shutdownState.compareAndSet( true, false ) ) {
            this.destroyXlet( true );
            this.xletContext.notifyDestroyed();
        }
    }

    /**
     * Resolves the file name from the "config" label, falling back to the given name, and loads it
     * into a fresh PropertiesConfig. A missing or unreadable file is logged and the method goes on
     * with whatever the config holds. Xlet entries are copied in after the file, so an argument
     * overrides a file value with the same key. Logging is configured after both steps, so the
     * "Configuration loaded" line is written with the final settings.
     */
    protected static PropertiesConfig loadConfigurationAndInitLogging( FileStorage fs, PropertySource labelConfig, String configFileNameWithoutPath ) {
        String defaultConfigFile = labelConfig.getLabel( "config" );
        if ( defaultConfigFile == null ) {
            defaultConfigFile = configFileNameWithoutPath;
        }
        PropertiesConfig config = new PropertiesConfig();
        LogConfig.configure( config );
        boolean loaded = false;
        try {
            InputStream file = fs.openStream( defaultConfigFile );
            config.load( file );
            loaded = true;
        }
        catch ( SecurityException e ) {
            log.error( "Could not access the client configuration file. Check your permissions." );
        }
        catch ( FileNotFoundException e2 ) {
            log.error( "Could not find the client configuration file." );
        }
        catch ( IOException e3 ) {
            log.error( "Could not load the client configuration file", e3 );
        }
        EntryPoint.loadAppArgumentsIntoConfig( config, labelConfig );
        EntryPoint.configureLogging( fs, config );
        if ( loaded ) {
            log.info( "Configuration loaded from " + defaultConfigFile );
        }
        return config;
    }

    /**
     * Every entry is copied as a string pair, replacing any existing value for the same key.
     */
    static void loadAppArgumentsIntoConfig( PropertiesConfig config, PropertySource source ) {
        Map args = source.getEntries();
        for ( Map.Entry entry : (Set<Map.Entry>)args.entrySet() ) {
            config.setProperty( (String)entry.getKey(), (String)entry.getValue() );
        }
    }

    /**
     * Skipped when no engine thread exists or when called on the engine thread itself, where join
     * would wait on its own end forever. An interrupt does not cut the wait short: join is retried
     * until the thread ends, and the interrupt status is restored afterwards so callers can still
     * see it.
     */
    private void awaitEngineStop() {
        if ( ( this.engineThread != null ) && ( this.engineThread != Thread.currentThread() ) ) {
            boolean interrupted = false;
            while ( true) {
                try {
                    this.engineThread.join();
                    break;
                }
                catch ( InterruptedException e ) {
                    interrupted = true;
                    log.warn( "Interrupted while waiting for the Engine to terminate" );
                    continue;
                }
            }
            if ( interrupted ) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private boolean wantFatalFailureOnScreen( AppConfig appConfig ) {
        if ( appConfig.isFatalShown() ) {
            return true;
        }
        // Matching is exact and case-sensitive, and a null argument array means no match.
        String[] args = (String[])this.xletContext.getXletProperty( "javax.tv.xlet.args" );
        for ( int i = 0; ( args != null ) && ( i < args.length ); ++i ) {
            if ( "debug.showFatal".equals( args[ i ] ) ) {
                return true;
            }
        }
        return false;
    }

    private static void configureLogging( FileStorage fs, PropertiesConfig config ) {
        LoggingConfigurator.configure( fs, config );
    }

    /**
     * Looks up the transition remote anew on each call. A missing binding, a remote failure or any
     * other exception is swallowed, so none of them interrupts startup.
     */
    private void notifyTransitionerOfStart() {
        try {
            ApplicationTransition trans = new TransitionLocator( this.xletContext ).findTransition();
            trans.appStarting( this.getAppId() );
        }
        catch ( RemoteException ignored ) {
        }
        catch ( NotBoundException ignored2 ) {}
        catch ( Exception e ) {
            return;
        }
    }

    /**
     * Uses the same lookup as the start notice. Failures are ignored, so destroyXlet still reaches
     * the SecurityComm step.
     */
    private void notifyTransitionerOfDestroy() {
        try {
            ApplicationTransition trans = new TransitionLocator( this.xletContext ).findTransition();
            trans.appDestroying( this.getAppId() );
        }
        catch ( RemoteException e ) {}
        catch ( NotBoundException e2 ) {}
        catch ( Exception e3 ) {
            return;
        }
    }

    /**
     * The app id property is hexadecimal, so "4001" gives 16385. A missing or malformed value
     * throws, and both notify methods swallow that.
     */
    private int getAppId() {
        String id = (String)this.xletContext.getXletProperty( "dvb.app.id" );
        return Integer.parseInt( id, 16 );
    }

    /**
     * Package-private static accessors let other classes of this package read and replace the
     * private fields of a given instance.
     */
    static SecurityComm getSecurityComm( EntryPoint entryPoint ) {
        return entryPoint.securityComm;
    }

    static Logger getLog() {
        return log;
    }

    static XletContext getXletContext( EntryPoint entryPoint ) {
        return entryPoint.xletContext;
    }

    static void setModuleRegistry( EntryPoint entryPoint, TitleChangeDispatcher moduleRegistry ) {
        entryPoint.moduleRegistry = moduleRegistry;
    }

    static TitleChangeDispatcher getModuleRegistry( EntryPoint entryPoint ) {
        return entryPoint.moduleRegistry;
    }

    static void initializeStartup( EntryPoint entryPoint, StartupManagerImpl startupMgr, AppConfig appConfig, SecurityComm securityComm ) {
        entryPoint.createAndStartStartupModule( startupMgr, appConfig, securityComm );
    }

    static MemoryStatsTask getResourceManager( EntryPoint entryPoint ) {
        return entryPoint.resourceManager;
    }

    static void setResourceManager( EntryPoint entryPoint, MemoryStatsTask resourceManager ) {
        entryPoint.resourceManager = resourceManager;
    }

    static TaskRegistry getTransitioner( EntryPoint entryPoint ) {
        return entryPoint.transitioner;
    }

    static void setEngine( EntryPoint entryPoint, PlaybackEngine engine ) {
        entryPoint.engine = engine;
    }

    static PlaybackEngine getEngine( EntryPoint entryPoint ) {
        return entryPoint.engine;
    }

    /**
     * Only sends the app-starting notice to the transition remote; the engine thread itself is
     * created and started in startXlet.
     */
    static void startEngineThread( EntryPoint entryPoint ) {
        entryPoint.notifyTransitionerOfStart();
    }

    private static void logGenericReflectionCreationError( String moduleIdentifier, Exception ex ) {
        String generalError = "Error creating " + moduleIdentifier + " SysControl module.  " + moduleIdentifier + " will not be available. (" + ex.getMessage() + ")";
        log.warn( generalError );
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so a failure in the static
     * initializer below prevents the class from loading at all.
     */
    static Class loadClass( String className ) {
        try {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException ex ) {
            throw new NoClassDefFoundError( ex.getMessage() );
        }
    }

    static {
        log = Logger.getLogger( EntryPoint.loadClass( "com.taldenia.client.bluray.EntryPoint" ) );
    }
}
