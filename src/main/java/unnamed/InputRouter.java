package unnamed;

/**
 * Loads QCO files into object trees and puts them on display. A screen QCO (class 1) replaces the
 * current screen and gets the default focus; a global QCO (class 15) replaces the global object
 * beside the current screen, which keeps its objects and focus. Script events queued while a tree
 * is built are sent once it is up; a screen's held resource bindings go to the engine as a RunTask.
 */
public class InputRouter implements ResourceHandle
{
    private static final Logger log = Logger.getLogger(InputRouter.class);

    private final ContextStore contextStore;
    private final ObjectTreeBuilder builder;
    private final ResourceManager resourceManager;
    private final FocusManager focusManager;
    private final BackBufferRenderer renderer;
    private final ScaledRenderer progress;
    private final PropertyMap propertyMap;
    private final EventBuffer eventBuffer;
    private StyleControl screen;
    private RectFrame global;
    private AnimationControl keys;

    public InputRouter(ContextStore contextStore, ObjectTreeBuilder builder, ResourceManager resourceManager,
            FocusManager focusManager, FontTable fontTable, BackBufferRenderer renderer, ScaledRenderer progress,
            PropertyMap propertyMap, EventBuffer eventBuffer)
    {
        this.contextStore = contextStore;
        this.builder = builder;
        this.resourceManager = resourceManager;
        this.focusManager = focusManager;
        this.renderer = renderer;
        this.progress = progress;
        this.propertyMap = propertyMap;
        this.eventBuffer = eventBuffer;
    }

    /**
     * Loads the first QCO, named by its URL, which the resource directory must list. The second
     * half of the start-up progress goes to finding and building it.
     */
    public void loadFirstScreen(String url)
    {
        // The step is run twice: once after the lookup, once after the screen is built.
        Runnable2 step = progress.createScaledPlane(2);
        FileTag tag = resourceManager.findLocation(url);
        // A zero tag means the URL is not in the directory.
        if (tag.isZero())
        {
            throw new IllegalStateException("First screen " + url + " is not in the resource directory");
        }
        step.run();
        loadScreen(tag);
        step.run();
    }

    /**
     * Loads the QCO resource with the given id and shows it.
     */
    public void loadScreen(FileTag tag)
    {
        TitlePlayer handle = resourceManager.acquire(tag);
        if (handle == null)
        {
            throw new IllegalArgumentException("Unknown screen resource id " + tag.getValue());
        }
        EventSource loaded = resourceManager.load(handle);
        if (!(loaded instanceof BitReader))
        {
            throw new IllegalStateException("Screen resource " + tag.getValue() + " could not be loaded: " + loaded);
        }
        BitReader reader = new BitReader(loaded.getName(), ((BitReader) loaded).getData());
        QcoHeaderParser header = new QcoHeaderParser();
        header.parse(reader.getData());
        log.info("Loading " + loaded.getName() + " as resource " + tag.getValue());
        // Class 15 is a global QCO; every other class is treated as a screen.
        if (header.getClassId() == 15)
        {
            showGlobal(reader);
        }
        else
        {
            showScreen(tag, reader);
        }
        handle.isPaused();
    }

    private void showScreen(FileTag tag, BitReader reader)
    {
        // Events queued for the old tree are dropped before it is taken down.
        eventBuffer.discard();
        focusManager.clearFocus();
        int former = 0;
        if (screen != null)
        {
            // The high 16 bits of count() are reloaded below as the former screen's resource id; 0
            // means there is no screen to fall back to.
            former = screen.count() >>> 16;
            renderer.removeObserver(screen);
            screen = null;
        }
        contextStore.clearRoot();
        resourceManager.disposeUsages(false);

        // Each screen gets a fresh variable table, while the global object uses the fixed table.
        HeaderParser variables = new HeaderParser();
        propertyMap.setDynamicTable(variables);
        DeferredTaskQueue bindings = new FilterNot64(resourceManager);
        try
        {
            // The tag's value is cut to a short.
            screen = builder.readObject((short) tag.getValue(), reader, eventBuffer, variables, bindings);
        }
        catch (RuntimeException e)
        {
            // A screen that cannot be built (one naming a resource the directory lacks) is refused;
            // the former screen, already dropped to make room, is shown again.
            if (former == 0)
            {
                throw e;
            }
            log.warn("Screen " + tag.getValue() + " refused, showing screen " + former + " again: " + e);
            // The retry runs with screen null, so if the former screen fails too it throws instead
            // of retrying again.
            loadScreen(new FileTag(former));
            return;
        }
        screen.setHidden(false);
        renderer.addObserver(screen);

        // The bindings reach the engine only once the screen is shown and observed.
        ResourceManager.getDataFactory(resourceManager).added(new RunTask(screen, bindings));
        // Events queued during the build are sent only now that the tree is up, and before the
        // focus moves.
        eventBuffer.flush();
        focusManager.focusDefault();
    }

    private void showGlobal(BitReader reader)
    {
        eventBuffer.discard();
        // The current screen stays as it is: no focus change and no root clear.
        if (global != null)
        {
            renderer.removeObserver(global);
        }
        resourceManager.disposeUsages(true);

        DeferredTaskQueue bindings = new FilterNot64(resourceManager);
        global = builder.readRootObject(reader, eventBuffer, propertyMap.getFixedTable(), bindings);
        global.setHidden(false);
        renderer.addObserver(global);

        // The global object's bindings are flushed directly rather than handed over as a RunTask.
        bindings.flush();
        eventBuffer.flush();
    }

    private void clear()
    {
        focusManager.clearFocus();
        if (screen != null)
        {
            renderer.removeObserver(screen);
            screen = null;
        }
        if (global != null)
        {
            renderer.removeObserver(global);
            global = null;
        }
        contextStore.reset();
    }

    /**
     * The remote-key input whose keys reach the screens; it is stopped on release.
     */
    public void setKeys(AnimationControl keys)
    {
        this.keys = keys;
    }

    /**
     * Takes everything off display and stops sending script events. The key input's start()
     * detaches it from the plane and cancels its repeat timer.
     */
    public void release()
    {
        if (keys != null)
        {
            // Key input stops before events are discarded, so no key arrives during teardown.
            keys.start();
        }
        eventBuffer.discard();
        clear();
    }
}
