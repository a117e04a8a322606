package com.taldenia.client.bluray;

import javax.tv.xlet.XletStateChangeException;

import com.taldenia.client.runtime.startup.StartupManagerImpl;

import unnamed.AppConfig;
import unnamed.DiscStorageInfo;
import unnamed.MemoryStatsTask;
import unnamed.PlaylistSource;
import unnamed.SplashScreen;
import unnamed.TitleChangeDispatcher;
import unnamed.XletPropertyStore;

/**
 * Starts the secure channel, then tries to build and start the engine, up to nine times.
 */
class EngineStartTask
    implements Runnable
{
    private final AppConfig config;
    private final XletPropertyStore properties;
    private final DiscStorageInfo discStorage;
    private final PlaylistSource playlists;
    private final EntryPoint entryPoint;

    EngineStartTask(EntryPoint entryPoint,
                    AppConfig config,
                    XletPropertyStore properties,
                    DiscStorageInfo discStorage,
                    PlaylistSource playlists)
    {
        this.entryPoint = entryPoint;
        this.config = config;
        this.properties = properties;
        this.discStorage = discStorage;
        this.playlists = playlists;
    }

    public void run()
    {
        try
        {
            // A failure to start the secure channel is only logged at debug level; the engine
            // start still goes ahead.
            EntryPoint.getSecurityComm(entryPoint).startXlet();
        }
        catch (XletStateChangeException e)
        {
            EntryPoint.getLog().debug("Exception caught in securityComm.startXlet(): " + e.getMessage());
        }
        // Retry the engine start up to nine times until it succeeds.
        for (int i = 0; i < 9; i++)
        {
            SplashScreen splashScreen = null;
            StartupManagerImpl startup = null;
            try
            {
                // Each attempt creates and registers a new dispatcher, so one that failed earlier
                // is not reused; the earlier one is unbound first, since a second bind is ignored.
                if (EntryPoint.getModuleRegistry(entryPoint) != null)
                {
                    EntryPoint.getModuleRegistry(entryPoint).unregister();
                }
                EntryPoint.setModuleRegistry(entryPoint, new TitleChangeDispatcher(EntryPoint.getXletContext(entryPoint)));
                EntryPoint.getModuleRegistry(entryPoint).register();

                splashScreen = new SplashScreen();
                startup =
                    new StartupManagerImpl(EntryPoint.getXletContext(entryPoint), EntryPoint.getModuleRegistry(entryPoint), splashScreen);

                // Title jumps stay blocked from before startup until the engine is built. If the
                // build throws, they remain blocked for the next attempt.
                startup.setTitleJumpBlocked(true);
                if (config.hasStartupModule())
                {
                    EntryPoint.initializeStartup(entryPoint, startup, config, EntryPoint.getSecurityComm(entryPoint));
                }
                else
                {
                    String path = startup.getLanguageCode();
                    startup.configureApplicationPaths(config, path);
                }

                BlurayBootstrap bootstrap =
                    new BlurayBootstrap(entryPoint,
                                        EntryPoint.getResourceManager(entryPoint),
                                        EntryPoint.getTransitioner(entryPoint),
                                        properties,
                                        EntryPoint.getXletContext(entryPoint),
                                        EntryPoint.getModuleRegistry(entryPoint),
                                        discStorage,
                                        playlists,
                                        config,
                                        startup,
                                        splashScreen,
                                        EntryPoint.getSecurityComm(entryPoint));

                EntryPoint.setEngine(entryPoint, bootstrap.build());
                startup.setTitleJumpBlocked(false);

                EntryPoint.startEngineThread(entryPoint);
                EntryPoint.getEngine(entryPoint).start();

                // Stops at the first success. If all nine attempts fail, the method returns
                // silently after nine warnings.
                return;
            }
            catch (Exception e)
            {
                EntryPoint.getLog().warn("Exception caught in engine start", e);
                // The failed attempt is undone the way shutdown undoes a started one, so the next
                // attempt starts from nothing: its splash stops before the shutdown phases free
                // its images and surfaces (stopAndWait, as the engine calls it, keeps the startup
                // module's end from starting it again), and the phases stop its event pump and
                // timers. A TimerTask can be scheduled only once, so the next attempt gets a new
                // stats task.
                try
                {
                    if (startup != null)
                    {
                        splashScreen.stop();
                        startup.stopAndWait();
                    }
                }
                catch (InterruptedException e2)
                {
                    Thread.currentThread().interrupt();
                }
                EntryPoint.getTransitioner(entryPoint).start();
                EntryPoint.getResourceManager(entryPoint).cancel();
                EntryPoint.setResourceManager(entryPoint, new MemoryStatsTask());
            }
        }
    }
}
