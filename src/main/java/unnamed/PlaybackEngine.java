package unnamed;

import com.draratro.client.runtime.drivers.DriverRegistry;
import com.taldenia.client.bluray.RemoteColorKeys;
import com.taldenia.client.bluray.RemoteKeyRepeater;
import com.taldenia.client.runtime.startup.StartupManagerImpl;

/**
 * The engine: shows the first screen, then processes what is posted to the event bus, one item at
 * a time on the bus's pump thread: events go to the script dispatcher, tasks come back here
 * (screen changes, deferred resource deliveries, load notifications, reset), and the screen is
 * repainted once the bus is empty.
 */
public class PlaybackEngine implements EventVisitor
{
    private static final Logger log = Logger.getLogger(PlaybackEngine.class);

    private final MessageQueue messageQueue;
    private final InputRouter inputRouter;
    private final StillRenderer stillRenderer;
    private final EventDispatcher eventDispatcher;
    private final StartupManagerImpl startupManager;
    private final TitleChangeDispatcher titleChangeDispatcher;
    private final Surface2 graphicsSurface;

    public PlaybackEngine(ContextStore contextStore, ResourceManager resourceManager,
            TaskRegistry taskRegistry, MessageQueue messageQueue, InputRouter inputRouter,
            StillRenderer stillRenderer, EventDispatcher eventDispatcher,
            StartupManagerImpl startupManager, TitleChangeDispatcher titleChangeDispatcher,
            FontTable fontTable, Surface2 graphicsSurface, int resourceCount,
            BackBufferRenderer backBufferRenderer)
    {
        this.messageQueue = messageQueue;
        this.inputRouter = inputRouter;
        this.stillRenderer = stillRenderer;
        this.eventDispatcher = eventDispatcher;
        this.startupManager = startupManager;
        this.titleChangeDispatcher = titleChangeDispatcher;
        this.graphicsSurface = graphicsSurface;
    }

    /**
     * Loads and paints the first screen, lets the bus run, then stops the splash once the startup
     * module (if any) has finished.
     */
    public void start()
    {
        // Both surfaces are initialised before anything is loaded or painted.
        graphicsSurface.init();
        DriverRegistry.getVideoPlane().init();
        inputRouter.loadFirstScreen(AppConfig.getInstance().getFirstScreenFile());
        // Remote keys reach the scripts as key events on the bus (RangeEvent -> dispatchKey).
        RemoteKeyRepeater keys = new RemoteKeyRepeater(graphicsSurface.getComponent());
        keys.addListener(new RemoteColorKeys(messageQueue, messageQueue, 32));
        keys.setIgnoringKeys(false);
        inputRouter.setKeys(keys);
        // The first screen is marked and flushed here, because the bus repaints only after it
        // processes an item.
        stillRenderer.markDraw();
        stillRenderer.flush();
        // Title starts and stops relayed from other Xlets reach the scripts as events 1100/1101.
        titleChangeDispatcher.addListener(new PlaybackEventNotifier(messageQueue));
        // Attaching comes after setup, so bus items are processed only once the first screen, the
        // keys and the title listener are in place.
        messageQueue.attach(this);
        try
        {
            // Blocks until the startup module, if any, has finished and the splash is stopped.
            startupManager.stopAndWait();
        }
        catch (InterruptedException e)
        {
            // The interrupt status is restored, and start returns without waiting further.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Stops receiving title changes from other Xlets.
     */
    public void unregister()
    {
        titleChangeDispatcher.unregister();
    }

    /**
     * A failing event or task is logged and the next one runs.
     */
    void process(Object item)
    {
        try
        {
            // An item that is neither an event nor a task throws ClassCastException, which is
            // caught and logged below like any other failure.
            if (item instanceof AbstractNode)
            {
                ((AbstractNode) item).accept(eventDispatcher);
            }
            else
            {
                ((BasePaintable) item).apply(this, eventDispatcher);
            }
        }
        catch (RuntimeException e)
        {
            // Only RuntimeException is caught; an Error still leaves this method.
            log.error("Error while processing " + item, e);
        }
        // This runs after a failure too, and a burst of items is repainted once, after the last
        // one.
        if (messageQueue.isEmpty())
        {
            stillRenderer.flush();
        }
    }

    public void handle(RequestMessage request)
    {
        inputRouter.loadScreen(request.getRequest());
    }

    public void handle(RunTask task)
    {
        task.runTask();
    }

    public void handle(SourceEvent event)
    {
        event.getSource().execute();
    }

    /**
     * The reset event has already been dispatched by the task itself.
     */
    public void handle(ScopedTask task)
    {
    }

    /**
     * Only asks for the repaint that follows every item.
     */
    public void handle(VisitableNode node)
    {
    }
}
