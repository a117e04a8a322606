package unnamed;

import java.util.Iterator;

/**
 * Loads the resource of one handle with its provider. The outcome is put into the handle on the
 * handle's runner (ReloadTask on success, ResetTask on failure); result() then tells the handle's
 * observers, with code 0 or the provider's error code.
 */
class ResourceLoadTask extends PrioritizedTask
{
    private static final Logger log = Logger.getLogger(ResourceLoadTask.class);

    private final int flags;
    private final TitlePlayer player;
    private final Provider2 provider;
    private final FileTag tag;
    private final State state;

    public ResourceLoadTask(int priority, TitlePlayer player, Provider2 provider, FileTag tag)
    {
        super(priority);
        // The priority is also what getFlags reports.
        this.flags = priority;
        this.player = player;
        this.provider = provider;
        this.tag = tag;
        this.state = new State(player);
    }

    public void run()
    {
        // The handle is marked loading (3) before the provider runs, so reload leaves it alone
        // meanwhile.
        player.setId(3);
        try
        {
            EventSource loaded = provider.provide();
            // The code is set before the task is posted, so the posted task and result() both see
            // it.
            state.code = 0;
            player.post(new ReloadTask(this, loaded));
        }
        catch (ErrorCodeException e)
        {
            log.error("Error loading resource " + tag, e);
            state.code = e.getCode();
            player.post(new ResetTask(this));
        }
        catch (RuntimeException e)
        {
            log.error("Error loading resource " + tag, e);
            // An unchecked failure reports -100, the code refreshResource also gives for any load
            // not ending in state 1.
            state.code = -100;
            player.post(new ResetTask(this));
        }
    }

    /**
     * Notice of the finished load for the handle's observers.
     */
    public State result()
    {
        return state;
    }

    static State getState(ResourceLoadTask task)
    {
        return task.state;
    }

    static int getFlags(ResourceLoadTask task)
    {
        return task.flags;
    }

    /**
     * Load state of one handle, changed on the handle's runner, and the notice sent to its
     * observers once the load is over.
     */
    static final class State extends AbstractExecutable
    {
        private int code;

        State(TitlePlayer player)
        {
            super(player, 0);
        }

        /** Releases the resource the handle holds before the new one goes in. */
        void beginLoad()
        {
            EventSource old = owner.getResource();
            // The empty resource is never released. The handle is cleared before the old
            // resource's execute runs, so it never points at a released resource.
            if (old != NoResourceImpl.INSTANCE)
            {
                owner.setResource(NoResourceImpl.INSTANCE);
                old.execute();
            }
        }

        boolean isReadyFor(int loadState)
        {
            return owner.getIndex() == loadState;
        }

        void setRequest(EventSource resource)
        {
            owner.setResource(resource);
        }

        void setResource(EventSource resource)
        {
            beginLoad();
            owner.setResource(resource);
        }

        void updateState(int loadState)
        {
            owner.setId(loadState);
        }

        /** Runs the notice on the calling thread. */
        void finish()
        {
            execute();
        }

        public void execute()
        {
            // Every current observer gets the same code: 0, the provider's error code or -100.
            for (Iterator it = owner.getItems().iterator(); it.hasNext();)
            {
                ((TaskObserver) it.next()).onEnd(owner, code);
            }
        }
    }
}
