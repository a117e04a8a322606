/*
 * Coordinates a startup module on a Blu-ray title. initialize registers for title changes, marks
 * the manager active, lets the module init, picks a language and points the AppConfig at
 * per-language files, then queues the module's start. Title entries are forwarded to the module as
 * queued tasks, except the title current at construction until some title has exited. finished()
 * clears the active flag under the lock and wakes stopAndWait, which then queues the splash
 * screen's stop. Player creation is delegated to the SecurityComm given to initialize.
 */
package com.taldenia.client.runtime.startup;

import com.taldenia.runtime.security.SecurityComm;

import java.io.IOException;
import java.net.URL;

import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.protocol.DataSource;
import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContextException;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.XletContext;

import org.bluray.net.BDLocator;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;
import org.davic.net.InvalidLocatorException;

import unnamed.AppConfig;
import org.bluray.system.RegisterAccess;
import unnamed.BluRayUtil;
import unnamed.CommonConfig;
import unnamed.Config;
import unnamed.LogFacade;
import unnamed.Logger;
import unnamed.SplashScreen;
import unnamed.StateListener;
import unnamed.TaskExecutor;
import unnamed.ThreadPool;
import unnamed.TitleChangeDispatcher;

public class StartupManagerImpl
		implements StartupManager, StateListener {

	/**
	 * Creates a new instance with the default task queue
	 * 
	 * @see #StartupManagerImpl(XletContext, TitleChangeDispatcher, SplashScreen, TaskExecutor)
	 */
	public StartupManagerImpl(final XletContext xletContext, final TitleChangeDispatcher moduleRegistry,
                              final SplashScreen applicationManager) {
		// The default queue is a ThreadPool named StartupModule whose error listener is an
		// ExceptionReporter, which shows an ErrorScreen for each reported Throwable.
		this(xletContext, moduleRegistry, applicationManager, new ThreadPool(1, 1, 60000L,
				"StartupModule", new ExceptionReporter()));
	}

	public StartupManagerImpl(final XletContext xletContext,
			final TitleChangeDispatcher moduleRegistry,
			final SplashScreen applicationManager,
			final TaskExecutor taskQueue) {
		this.xletContext = xletContext;
		this.moduleRegistry = moduleRegistry;
		this.applicationManager = applicationManager;
		this.taskQueue = taskQueue;
	}

    /**
     * Returns the first language CommonConfig accepts, in this order: the register numbered by
     * startup.langcode.gpr, the register numbered by startup.langcode.default.gpr, the configured
     * startup.langcode, then eng. If none qualifies or anything throws, it returns an empty
     * string, and configureApplicationPaths then does nothing.
     */
    public String getLanguageCode() {
        try {
            int gpr1 = Config.getInt("startup.langcode.gpr");
            int gpr2 = Config.getInt("startup.langcode.default.gpr");
            int rlang = BluRayUtil.getRegister(gpr1);
            String dlang = BluRayUtil.intToString3(BluRayUtil.getRegister(gpr2));
            String lang = BluRayUtil.intToString3(rlang);
            String clang = Config.getString("startup.langcode");
            // For example, if the first register's code is rejected but the default register's is
            // accepted, the default wins even when startup.langcode would also be accepted.
            if (!CommonConfig.isCommonLang(lang)) {
                if (CommonConfig.isCommonLang(dlang)) {
                    lang = dlang;
                } else {
                    if (CommonConfig.isCommonLang(clang)) {
                        lang = clang;
                    } else {
                        if (CommonConfig.isCommonLang("eng")) {
                            lang = "eng";
                        } else {
                            lang = "";
                        }
                    }
                }
            }
            return lang;
        } catch (Throwable ex) {
            LogFacade.logInfo("StartupManagerImpl" + ".getLanguageCode(): " + ex.getMessage());
            return "";
        }
    }

	public void configureApplicationPaths(AppConfig appConfig, final String news_lang) {
        if (news_lang.length() > 0) {
            String home_path = "file:///JAR/" + news_lang;
            logger.debug("Loading application from " + home_path);

            String fsUrl = home_path + "/" + "FS.QCO";
            String resdirUrl = home_path + "/" + "RESDIR.QCD";
            String ssUrl = home_path + "/" + "ss.qsp";

            if (CommonConfig.isCommon(fsUrl)) {
                fsUrl = "file:///JAR/common" + "/" + "FS.QCO";
                logger.info("new fsUrl: " + fsUrl);
            }

            if (CommonConfig.isCommon(resdirUrl)) {
                resdirUrl = "file:///JAR/common" + "/" + "RESDIR.QCD";
                logger.info("new resdirUrl: " + resdirUrl);
            }

            if (CommonConfig.isCommon(ssUrl)) {
                ssUrl = "file:///JAR/common" + "/" + "ss.qsp";
                logger.info("new ssUrl: " + ssUrl);
            }
            // The language directory is stored as the home path even if every file was redirected
            // to common.
            appConfig.setTelnoLinPath(home_path);
            appConfig.setFirstScreenFile(fsUrl);
            appConfig.setResDir(resdirUrl);
            appConfig.setSplashFile(ssUrl);
        }
	}

	/**
	 * module and security are stored before any task is queued, so TitleStartedTask and
	 * createPlayer can see them. active is set before module.init, so from here on stopAndWait
	 * blocks and requestStart is ignored.
	 */
	public void initialize(final StartupModule module, final SecurityComm security, final AppConfig appConfig) {
		this.module = module;
		this.security=security;
		moduleRegistry.addListener(this);

		synchronized (lock) {
			active = true;
		}

		module.init(this);
		final String news_lang = getLanguageCode();
		configureApplicationPaths(appConfig, news_lang);
		taskQueue.execute(new StartModuleTask(this, module));
	}

	public void requestStart() {
		// While a module is active the request is dropped; otherwise starting the splash screen is
		// queued rather than run on the caller's thread.
		if ( isActive() ) {
			return;
		}

		taskQueue.execute(new ResourceReleaseTask(this));
	}

	public boolean isActive() {
		// Reading under the lock makes the value written by finished() on another thread visible.
		synchronized (lock) {
			return active;
		}
	}

	/**
	 * 
	 * @throws InterruptedException
	 *             if the thread is interrupted while waiting for the startup
	 *             module to finish
	 */
	public void stopAndWait() throws InterruptedException {
		// keeps finished() from starting the splash screen
		shuttingDown = true;
		// Blocks until finished() clears active, and the loop re-checks after each wake-up so a
		// spurious wake-up cannot end the wait. If initialize was never called, active is false
		// and the wait ends at once.
		synchronized (lock) {
			while ( active ) {
				lock.wait();
			}
		}

		// Stopping the splash screen is handed to the task queue instead of being done on the
		// waiting thread.
		taskQueue.execute(new AwaitFinishTask(this));
	}

	public void onStateEntered(final int titleNumber) {
		synchronized (lock) {
			// the initial title is ignored until some title has been exited
			if ( !titleLocked && titleNumber == initialTitle ) {
				return;
			}
		}
		// Forwarding happens outside the lock, on the task queue. For example, with initialTitle
		// 1, entering title 1 before any exit is dropped, while entering title 2 is queued.
		taskQueue.execute(new TitleStartedTask(this, titleNumber));
	}

	public void onStateExited(final int titleNumber) {
		// from now on every title start is forwarded, the initial title too
		synchronized (lock) {
			titleLocked = true;
		}
	}

	/**
	 * If true, then any calls to {@link #jumpTitle(int)} result in a
	 * spin-lock, waiting for changes to the value.
	 */
	public void setTitleJumpBlocked(final boolean titleJumpBlocked) {
		// The field is volatile, so the polling loop in jumpTitle sees a change made from another
		// thread.
		this.titleJumpBlocked = titleJumpBlocked;
	}

	/**
	 * Unregisters this listener, starts the splash screen unless shutting
	 * down, and wakes a thread waiting in {@link #stopAndWait()}
	 */
	public void finished() {
		// Removing the listener first stops this manager from queuing further title tasks.
		moduleRegistry.removeListener(this);
		if ( !shuttingDown ) {
			applicationManager.start();
		}

		// we've finished: change state and notify any waiting threads
		synchronized (lock) {
			// notify wakes one waiter, and stopAndWait is the only method here that waits on this
			// lock.
			active = false;
			lock.notify();
		}
	}

	/**
	 * The cast expects a String value; a property of another type throws ClassCastException.
	 */
	public String getXletProperty(final String key) {
		return (String) xletContext.getXletProperty(key);
	}

	/**
	 * Enforces a spin-lock until {@link #titleJumpBlocked} is false before
	 * jumping to the given title
	 */
	public void jumpTitle(final int titleNumber) {
		// Polls every 200 ms. An interruption is logged and the loop keeps waiting.
		while (titleJumpBlocked)
			try {
				Thread.sleep(200);
			} catch (Exception e) {
				logger.error("Unable to block title jumps", e);
			}

		final TitleContext serviceContext;
		// Each lookup failure below is logged and the method returns without jumping; none of them
		// is rethrown.
		try {
			serviceContext = (TitleContext) ServiceContextFactory.getInstance()
					.getServiceContext(xletContext);
		} catch (ServiceContextException e) {
			logger.error("Unable to get a ServiceContext", e);
			return;
		}

		final BDLocator service;
		try {
			service = new BDLocator(null, titleNumber, -1);
		} catch (InvalidLocatorException e) {
			logger.error("Unable to create a locator for title " + titleNumber, e);
			return;
		}

		final SIManager manager = SIManager.createInstance();
		try {
			serviceContext.start((Title) manager.getService(service), true);
		} catch (javax.tv.locator.InvalidLocatorException e) {
			logger.error("Unable to get the Service for title " + titleNumber, e);
			return;
		}
	}

	/**
	 * Also called by the initialTitle field initializer during construction, so an override runs
	 * before the subclass's own fields are set.
	 */
	protected int getCurrentTitle() {
		final RegisterAccess registers = RegisterAccess.getInstance();
		// PSR 4 holds the current title number
		return registers.getPSR(4);
	}

	/**
	 * Each createPlayer overload delegates to the SecurityComm from initialize. NoPlayerException
	 * or IOException is logged and printed and null is returned, so callers must check for null.
	 * Calling before initialize dereferences an unset field.
	 */
	public Player createPlayer(final DataSource source) {
        try {
            return this.security.createPlayer(source);
        } catch (NoPlayerException e) {
			logger.error("Exception creating player for dataSource", e);
            e.printStackTrace();
        } catch (IOException e) {
            logger.error("IO exception creating player for dataSource", e);
            e.printStackTrace();
        }
        return null;
    }

    public Player createPlayer(final MediaLocator source) {
        try {
            return this.security.createPlayer(source);
        } catch (NoPlayerException e) {
            logger.error("Exception creating player for dataSource", e);
            e.printStackTrace();
        } catch (IOException e) {
            logger.error("IO exception creating player for dataSource", e);
            e.printStackTrace();
        }
        return null;
	}

    public Player createPlayer(final URL url) {
        try {
            return this.security.createPlayer(url);
        } catch (NoPlayerException e) {
            logger.error("Exception creating player for dataSource", e);
            e.printStackTrace();
        } catch (IOException e) {
            logger.error("IO exception creating player for dataSource", e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike createPlayer, this catches nothing, so anything the SecurityComm throws reaches the
     * caller.
     */
    public void destroyPlayer(final Player player) {
		this.security.destroyPlayer(player);
	}


    public void log(final String message) {
		logger.debug(message);
	}

	/**
	 * These static accessors let the package's task classes read the private fields when they run.
	 */
	static SplashScreen getApplicationManager(final StartupManagerImpl manager) {
		return manager.applicationManager;
	}

	static StartupModule getModule(final StartupManagerImpl manager) {
		return manager.module;
	}

	private final XletContext xletContext;
	private final TitleChangeDispatcher moduleRegistry;
	private final SplashScreen applicationManager;
	private final TaskExecutor taskQueue;
	/**
	 * Read when the instance is built, so RegisterAccess must be usable at construction time.
	 */
	private final int initialTitle = getCurrentTitle();

	private static final Logger logger = Logger.getLogger(StartupManagerImpl.class);

	/**
	 * Guards {@link #active} and {@link #titleLocked}; {@link #stopAndWait()}
	 * waits on it until {@link #finished()} clears {@link #active}.
	 */
	private final Object lock = new Object();
	/**
	 * True from initialize until finished(); it is read and written only while holding lock.
	 */
	private boolean active = false;
	/** Once set, title starts are forwarded even for {@link StartupManagerImpl#initialTitle} */
	private boolean titleLocked = false;

	/**
	 * Volatile because stopAndWait sets it while finished() may read it on another thread.
	 */
	private volatile boolean shuttingDown = false;

	/**
	 * Volatile so a TitleStartedTask on the queue thread sees the module set by initialize. Before
	 * that it is null and the task skips forwarding.
	 */
	private volatile StartupModule module;

	/**
	 * If true and {@link #jumpTitle(int)} is called, continue blocking the
	 * thread until this is false. use setTitleJumpBlocked
	 */
	private volatile boolean titleJumpBlocked = false;

    /**
     * Set by initialize; the createPlayer overloads and destroyPlayer depend on it.
     */
    volatile private SecurityComm security;
}
