/*
 * Builds the set of SysControl modules that resolve operation ids and selects the video drivers
 * that go with them. loadModules adds a fixed sequence of built-in modules, then the optional 3D
 * module, the remote-control module and any modules named in the project properties. Each optional
 * module is created by reflection, so a missing class only costs that module. Driver choice runs
 * on the static flags: loadUhdModule has to be called before loadModules for selectVideoDriver to
 * prefer UHD, and installUhdDrivers registers the UHD planes only after that module has loaded.
 * findOperation then serves lookups against the shared list.
 */
package com.taldenia.client.bluray;

import com.draratro.client.runtime.drivers.DriverRegistry;
import com.draratro.client.runtime.drivers.VideoDriver;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.tv.xlet.XletContext;

import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HScreen;
import org.havi.ui.HVideoDevice;

import unnamed.AacsServices;
import unnamed.AnimationLookup;
import unnamed.AppConfig;
import unnamed.AppServices;
import unnamed.ArchiveLookup;
import unnamed.ChangeListener;
import unnamed.ConfigBase;
import unnamed.DebugMenu;
import unnamed.DiscServiceRegistry;
import unnamed.EventLookup;
import unnamed.EventPoster;
import unnamed.FileServiceRegistry;
import unnamed.FileStorage;
import unnamed.FocusManager;
import unnamed.GraphicsServices;
import unnamed.Handler;
import unnamed.ImageManager;
import unnamed.LookupProvider;
import unnamed.Lifecycle;
import unnamed.Logger;
import unnamed.MediaServiceRegistry;
import unnamed.MessageQueue;
import unnamed.ObjectLookup;
import unnamed.Operation;
import unnamed.PlaylistResourceTable;
import unnamed.PollingTimer;
import unnamed.ProjectPropertiesSource;
import unnamed.RegisterDirectory;
import unnamed.RegisterLookup;
import unnamed.ResourceLookup;
import unnamed.ResourceManager;
import unnamed.TaskRegistry;
import unnamed.SectionedProperties;
import unnamed.ServiceLookup;
import unnamed.CustomServices;
import unnamed.ServiceLookup3;
import unnamed.PropertyServices;
import unnamed.StillRenderer;
import unnamed.StorageServices;
import unnamed.Surface2;
import unnamed.SystemDirectory;
import unnamed.TraceController;
import unnamed.VfsFeatureRegistry;
import unnamed.VideoScaler2;
import unnamed.XletPropertyStore;

/**
 * Holds the SysControl modules in a static list shared by all instances; each new loader (one per
 * start attempt) empties it, and findOperation searches them in the order they were added.
 */
public class SysControlLoader extends ServiceLookup3 {
    private static final Logger log;
    private static final List modules;
    /**
     * Set by loadUhdModule; true only when the UHD module was created and added.
     */
    private static boolean uhdAvailable;
    /**
     * Set during loadModules from the 3D module load and read by selectVideoDriver right
     * afterwards.
     */
    private static boolean bluray3dPresent;
    /**
     * Becomes true only after all five UHD driver objects have been registered. A failure on any
     * one leaves it false, even if earlier ones were already set in the DriverRegistry.
     */
    private static boolean uhdActive;
    /**
     * This one queue is passed to AnimationLookup and the remote-control module, and to the UHD
     * planes as both Handler and ChangeListener. If it is not of those types, the reflective
     * constructor call fails and registerUhdPlanes logs its warning.
     */
    private final MessageQueue resourceProvider;

    public SysControlLoader(final MessageQueue provider) {
        this.resourceProvider = provider;
        // Because the list is static, clearing it also empties what findOperation sees through any
        // earlier loader instance.
        SysControlLoader.modules.clear();
    }

    public static boolean isUhdActive() {
        return SysControlLoader.uhdActive;
    }

    /**
     * The value of the assignment is the method's result; on failure nothing is added and the flag
     * is false. If this is called before loadModules, the UHD module sits ahead of every built-in
     * module in lookup order.
     */
    public boolean loadUhdModule() {
        return SysControlLoader.uhdAvailable = loadModule("UHDMODULE", "com.taldenia.client.runtime.syscontrol.uhd.UHDSysControlModule", new Class[0], new Object[0], SysControlLoader.modules);
    }

    public void installUhdDrivers(final PlaylistResourceTable prt) {
        if (SysControlLoader.uhdAvailable) {
            this.registerUhdPlanes(prt);
        }
    }

    /**
     * Order matters: earlier modules win in findOperation when ids overlap. Calling this twice adds
     * duplicates to the shared list.
     */
    public void loadModules(final XletPropertyStore propertyStore, final XletContext xletContext, final TraceController debugMenu, final FileStorage fileStorage, final EventPoster eventQueue, final TaskRegistry parseResources, final ResourceManager resourceManager, final Surface2 surface, final ImageManager imageManager, final PollingTimer clock, final SectionedProperties propertyManager, final StillRenderer stillRenderer, final FocusManager focusManager) {
        SysControlLoader.modules.add(new AppServices(xletContext, propertyStore));
        SysControlLoader.modules.add(new DebugMenu(debugMenu));
        SysControlLoader.modules.add(new SystemDirectory());
        SysControlLoader.modules.add(new ResourceLookup(resourceManager));
        SysControlLoader.modules.add(new CustomServices(surface, imageManager, resourceManager, fileStorage, eventQueue));
        SysControlLoader.modules.add(new GraphicsServices(surface, imageManager));
        SysControlLoader.modules.add(new LookupProvider(fileStorage));
        SysControlLoader.modules.add(new FileServiceRegistry(fileStorage));
        SysControlLoader.modules.add(new ArchiveLookup(fileStorage));
        SysControlLoader.modules.add(new EventLookup(eventQueue));
        SysControlLoader.modules.add(new MediaServiceRegistry());
        SysControlLoader.modules.add(new DiscServiceRegistry());
        SysControlLoader.modules.add(new ServiceLookup(xletContext));
        final AppConfig appConfig = AppConfig.getInstance();
        // Exactly one of the two register modules is added, chosen by the automation setting.
        if (appConfig.isAutomationActive()) {
            SysControlLoader.modules.add(new RegisterLookup());
        }
        else {
            SysControlLoader.modules.add(new RegisterDirectory());
        }
        SysControlLoader.modules.add(new StorageServices(fileStorage));
        SysControlLoader.modules.add(new AacsServices());
        SysControlLoader.modules.add(new VfsFeatureRegistry(fileStorage));
        SysControlLoader.modules.add(new PropertyServices(clock, propertyManager));
        SysControlLoader.modules.add(new AnimationLookup(stillRenderer, focusManager, this.resourceProvider));
        // The 3D module's constructor is matched by exactly these four parameter types, and the
        // four objects are passed in the same order.
        SysControlLoader.bluray3dPresent = loadModule("BLURAY3D", "com.taldenia.client.runtime.syscontrol.bluray3d.Bluray3DSysControlModule", new Class[] { Surface2.class, ImageManager.class, ResourceManager.class, EventPoster.class }, new Object[] { surface, imageManager, resourceManager, eventQueue }, SysControlLoader.modules);
        // Runs after the 3D flag is set and reads uhdAvailable, so its choice depends on
        // loadUhdModule having been called earlier.
        selectVideoDriver();
        loadRemoteControlModule(this.resourceProvider);
        // Configured modules come last, so for an id they share with a built-in module,
        // findOperation returns the built-in one.
        loadConfiguredModules();
    }

    /**
     * Reads "syscontrol.count" and then "syscontrol.name.0" up to count minus one. Each name
     * serves as both log identifier and class name, and the class needs a public no-argument
     * constructor. With count 2 and only "syscontrol.name.1" present, just that one class is
     * tried; with no count key, nothing is loaded.
     */
    private static void loadConfiguredModules() {
        final ConfigBase config = ProjectPropertiesSource.getInstance();
        if (!config.hasKey("syscontrol.count")) {
            return;
        }
        for (int count = config.getInt("syscontrol.count"), i = 0; i < count; ++i) {
            final String key = "syscontrol.name." + i;
            if (config.hasKey(key)) {
                final String modName = config.getString(key);
                loadModule(modName, modName, new Class[0], new Object[0], SysControlLoader.modules);
            }
        }
    }

    private static void loadRemoteControlModule(final MessageQueue mq) {
        loadModule("RemoteControlSysControlModule", "com.draratro.syscontrol.remotecontrol.RemoteControlSysControlModule", new Class[] { MessageQueue.class }, new Object[] { mq }, SysControlLoader.modules);
    }

    /**
     * Each of the five driver objects is created by reflection and registered in turn. The first
     * failure stops the rest, leaves the earlier registrations in place and is logged as a
     * warning.
     */
    private void registerUhdPlanes(final PlaylistResourceTable prt) {
        try {
            DriverRegistry.setVideoDriver((VideoDriver)Class.forName("com.draratro.client.runtime.drivers.VideoDriverUHD").getConstructor(new Class[0]).newInstance(new Object[0]));
            DriverRegistry.setVideoScaleAndPosition((VideoScaler2)Class.forName("com.taldenia.client.bluray.media.uhd.VideoScaleAndPositionUHD").getConstructor(PlaylistResourceTable.class).newInstance(prt));
            final HScreen screen = HScreen.getDefaultHScreen();
            DriverRegistry.setBackgroundPlane((BackgroundConfigurable)Class.forName("com.taldenia.client.platform.uhd.HaviBackgroundPlaneUHD").getConstructor(HBackgroundDevice.class).newInstance(screen.getDefaultHBackgroundDevice()));
            DriverRegistry.setVideoPlane((Lifecycle)Class.forName("com.taldenia.client.platform.uhd.BlurayVideoPlaneUHD").getConstructor(Handler.class, HVideoDevice.class).newInstance(this.resourceProvider, screen.getDefaultHVideoDevice()));
            DriverRegistry.setGraphicsPlane((Surface2)Class.forName("com.taldenia.client.platform.uhd.HaviGraphicsPlaneUHD").getConstructor(Handler.class, ChangeListener.class, HGraphicsDevice.class).newInstance(this.resourceProvider, this.resourceProvider, screen.getDefaultHGraphicsDevice()));
            SysControlLoader.log.info("Using UHD video driver");
            SysControlLoader.uhdActive = true;
        }
        catch (Throwable t) {
            SysControlLoader.log.warn("Error adding UHD driver", t);
        }
    }

    /**
     * Handles three cases. With UHD available, nothing is set here even if 3D is present, since
     * installUhdDrivers installs the UHD driver later. With only 3D present, the 3D driver is
     * created and registered. Otherwise nothing changes and the log names the standard driver.
     */
    private static void selectVideoDriver() {
        if (SysControlLoader.uhdAvailable) {
            if (SysControlLoader.bluray3dPresent) {
                SysControlLoader.log.warn("3D video driver is present but ignoring in favor of UHD video driver");
            }
        }
        else if (SysControlLoader.bluray3dPresent) {
            try {
                DriverRegistry.setVideoDriver((VideoDriver)Class.forName("com.draratro.client.runtime.drivers.VideoDriver3D").getConstructor(new Class[0]).newInstance(new Object[0]));
                SysControlLoader.log.info("Using 3D video driver");
                // The capability checks only write log lines; they do not change the chosen
                // driver.
                if (DriverRegistry.getVideoDriver().isPS3()) {
                    SysControlLoader.log.info("Driver reports PS3 player");
                }
                if (DriverRegistry.getVideoDriver().is3DCapable()) {
                    SysControlLoader.log.info("Driver reports 3D Capable");
                }
                else {
                    SysControlLoader.log.info("Driver reports Not 3D Capable");
                    SysControlLoader.log.info("isStereoBDJCapable: " + DriverRegistry.getVideoDriver().isStereoBDJCapable());
                    SysControlLoader.log.info("isStereoOutputCapable: " + DriverRegistry.getVideoDriver().isStereoOutputCapable());
                    SysControlLoader.log.info("isProfile5: " + DriverRegistry.getVideoDriver().isProfile5());
                }
            }
            catch (Throwable t) {
                SysControlLoader.log.warn("Error adding 3D driver: " + t.getMessage());
            }
        }
        else {
            SysControlLoader.log.info("Using standard 2D HD video driver");
        }
    }

    /**
     * Returns the first non-null operation in list order, or null when no module knows the id.
     * Each entry must be an ObjectLookup, or the cast throws.
     */
    @Override
    public Operation findOperation(final int id) {
        for (final Object entry : SysControlLoader.modules) {
            final Operation operation = ((ObjectLookup)entry).lookup(id);
            if (operation != null) {
                return operation;
            }
        }
        return null;
    }

    /**
     * The constructor is matched by the exact parameter class array and called with cArgs. On
     * success the object is appended to tc and true is returned. Every failure, including a class
     * that is not an ObjectLookup, is logged and returns false without touching tc. Missing
     * classes and constructors get their own warnings, and unexpected throwables are logged as
     * errors.
     */
    private static boolean loadModule(final String moduleIdentifier, final String moduleClassPath, final Class[] cArgClasses, final Object[] cArgs, final List tc) {
        try {
            final ObjectLookup table = (ObjectLookup)Class.forName(moduleClassPath).getConstructor(cArgClasses).newInstance(cArgs);
            tc.add(table);
            SysControlLoader.log.info("Syscontrol module " + moduleIdentifier + " has been loaded.");
            return true;
        }
        catch (ClassNotFoundException classNotFoundError) {
            SysControlLoader.log.warn(moduleIdentifier + " SysControl module not found in classpath. " + moduleIdentifier + " will not be available.");
        }
        catch (NoSuchMethodException classNotFoundError2) {
            SysControlLoader.log.warn(moduleIdentifier + " SysControl module constructor not found. " + moduleIdentifier + " will not be available.");
        }
        catch (IllegalArgumentException illegalArgumentError) {
            logLoadError(moduleIdentifier, illegalArgumentError);
        }
        catch (InstantiationException instantiationError) {
            logLoadError(moduleIdentifier, instantiationError);
        }
        catch (IllegalAccessException illegalAccessError) {
            logLoadError(moduleIdentifier, illegalAccessError);
        }
        catch (InvocationTargetException invocationTargetError) {
            logLoadError(moduleIdentifier, invocationTargetError);
        }
        catch (Throwable unexpectedError) {
            final String errorMsg = "Error creating " + moduleIdentifier;
            SysControlLoader.log.error(errorMsg, unexpectedError);
        }
        return false;
    }

    /**
     * Only the exception's message goes into the warning, not its stack trace.
     */
    private static void logLoadError(final String moduleIdentifier, final Exception ex) {
        final String generalError = "Error creating " + moduleIdentifier + " SysControl module.  " + moduleIdentifier + " will not be available. (" + ex.getMessage() + ")";
        SysControlLoader.log.warn(generalError);
    }

    static {
        // All flags start false, so until a module load succeeds, driver selection takes the
        // standard path.
        log = Logger.getLogger(SysControlLoader.class);
        modules = new ArrayList();
        SysControlLoader.uhdAvailable = false;
        SysControlLoader.bluray3dPresent = false;
        SysControlLoader.uhdActive = false;
    }
}
