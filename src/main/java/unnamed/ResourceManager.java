package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Resource ids to handles. A handle is made on first use; its resource is loaded by the provider
 * SourceFactory gives for its type, on one loader thread that runs the queued loads by priority.
 * Users (ResourceUsage) observe a handle and are told when its load is over.
 */
public class ResourceManager
{
    private static final Logger log = Logger.getLogger(ResourceManager.class);

    /** Priority of resource loads; the TaskQueueThread marker (3) runs after the loads queued before it. */
    private static final int LOAD_PRIORITY = 2;

    private final ResourceTable table;
    private final MessageQueue bus;
    private final SourceFactory sources;
    private final MemoryStatsTask stats;
    /**
     * Both handles and locations are guarded by the handles lock.
     */
    private final Map handles = new HashMap();
    private final Map usages = new HashMap();
    private final Map locations = new HashMap();
    /**
     * The queue's own monitor guards it and the loader field, and the loader thread waits on it.
     */
    private final PriorityQueue queue = new PriorityQueue();
    /**
     * This is null until the first submit and again after clear. A thread that is no longer the
     * loader exits.
     */
    private Thread loader;

    public ResourceManager(ResourceTable table, MessageQueue bus, SourceFactory sources, MemoryStatsTask stats)
    {
        this.table = table;
        this.bus = bus;
        this.sources = sources;
        this.stats = stats;
    }

    static MessageQueue getDataFactory(ResourceManager manager)
    {
        return manager.bus;
    }

    static Logger getLog()
    {
        return log;
    }

    public ResourceTable getLocator()
    {
        return table;
    }

    public boolean exists(FileTag tag)
    {
        return table.contains(tag);
    }

    /** The tag of a resource id, FileTag.ZERO when the directory has no such resource. */
    public FileTag getResourceById(int id)
    {
        FileTag tag = new FileTag(id);
        return table.contains(tag) ? tag : FileTag.ZERO;
    }

    /** The URL a resource is loaded from (a remapped one first), null for an unknown id. */
    public String getLocation(FileTag tag)
    {
        synchronized (handles)
        {
            String remapped = (String) locations.get(tag);
            if (remapped != null)
            {
                return remapped;
            }
        }
        return table.contains(tag) ? table.getLocation(tag) : null;
    }

    /**
     * The handle of a resource id, made if needed and pinned once more; EmptyResource for id 0,
     * null for an id the directory does not have.
     */
    public TitlePlayer acquire(FileTag tag)
    {
        if (tag.isZero())
        {
            return EmptyResource.INSTANCE;
        }
        if (!table.contains(tag))
        {
            log.warn("Unknown resource id " + tag.getValue());
            return null;
        }
        final ConnectionHandle handle;
        synchronized (handles)
        {
            ConnectionHandle existing = (ConnectionHandle) handles.get(tag);
            if (existing == null)
            {
                // The handle is made inside the lock so two callers for one id get the same
                // handle.
                existing = new ConnectionHandle(tag, this, table.getEntry(tag).getId());
                handles.put(tag, existing);
                stats.setResHandles(handles.size());
            }
            handle = existing;
        }
        // The pin count is raised on the handle's runner, not under the map lock, so it is ordered
        // with the handle's other tasks.
        handle.post(new Runnable()
        {
            public void run()
            {
                ConnectionHandle.incrementCounter(handle);
            }
        });
        return handle;
    }

    /** The handle of a resource id if one has been made, else null. */
    public TitlePlayer getHandle(FileTag tag)
    {
        synchronized (handles)
        {
            return (TitlePlayer) handles.get(tag);
        }
    }

    /** The usage binding a resource slot of an object, made on first use. */
    public ResourceUsage getOrCreateObject(SeekListener listener, int slot)
    {
        // There is one usage per pair of object and slot.
        Long key = ResourceUsage.createKey(listener, slot);
        synchronized (usages)
        {
            ResourceUsage usage = (ResourceUsage) usages.get(key);
            if (usage == null)
            {
                usage = new ResourceUsage(bus, listener, slot);
                usages.put(key, usage);
                stats.setResUses(usages.size());
            }
            return usage;
        }
    }

    /** The id of the resource loaded from a URL, FileTag.ZERO when none is. */
    public FileTag findLocation(String url)
    {
        // Ids 1 to getCount() are scanned in order, with remapped URLs checked first by
        // getLocation, so the lowest matching id wins. url must not be null.
        for (int id = 1; id <= table.getCount(); id++)
        {
            FileTag tag = new FileTag(id);
            if (url.equals(getLocation(tag)))
            {
                return tag;
            }
        }
        return FileTag.ZERO;
    }

    /**
     * Loads a handle's resource on the calling thread unless it is loaded; returns the resource.
     */
    public EventSource load(TitlePlayer player)
    {
        // A loaded (1) or active handle is returned as it is. Otherwise the load runs here, not on
        // the loader thread.
        if (!player.isActive() && player.getIndex() != 1)
        {
            new PlaybackTask(this, LOAD_PRIORITY, player, sources.getResource(player), player.getTitleRef()).execute();
        }
        return player.getResource();
    }

    /**
     * Drops the usages of screen objects, or of global objects when asked; a handle whose last
     * user goes is unloaded.
     */
    public void disposeUsages(boolean global)
    {
        // Dropped usages are disposed after the lock is released, so dispose never runs while the
        // map is locked.
        ArrayList dropped = new ArrayList();
        synchronized (usages)
        {
            for (Iterator it = usages.values().iterator(); it.hasNext();)
            {
                ResourceUsage usage = (ResourceUsage) it.next();
                // The high bit of the usage's count marks a global object. A usage goes only when
                // that bit matches the argument.
                if (global == MaskedValue.isHighBitSet(usage.count()))
                {
                    dropped.add(usage);
                    it.remove();
                }
            }
            stats.setResUses(usages.size());
        }
        for (Iterator it = dropped.iterator(); it.hasNext();)
        {
            ((ResourceUsage) it.next()).dispose();
        }
    }

    /**
     * Starts loading a handle that is not loaded; for a loaded one its observers are told again
     * (on the event bus), so newly attached users get the resource.
     */
    public void process(TitlePlayer player)
    {
        if (player.isActive())
        {
            return;
        }
        int state = player.getIndex();
        // Only a not-loaded handle (4) is queued. Queued (2) and loading (3) handles get no second
        // load.
        if (state == 4)
        {
            // The state is set to queued before submitting, so another process call in the
            // meantime does nothing.
            player.setId(2);
            submitTask(new NotifyingTask(this, LOAD_PRIORITY, player, sources.getResource(player), player.getTitleRef()));
        }
        else if (state == 1)
        {
            // A fresh State has code 0, so this replays onEnd with success to every current
            // observer.
            bus.enqueue(new SourceEvent(new ResourceLoadTask.State(player)));
        }
    }

    public void submitTask(NotifyingTask task)
    {
        synchronized (queue)
        {
            queue.enqueue(task);
            // The loader thread starts on the first submit, and again after clear has set it to
            // null.
            if (loader == null)
            {
                loader = new Thread(new Runnable()
                {
                    public void run()
                    {
                        runLoads();
                    }
                }, "ResourceLoader");
                loader.start();
            }
            // This wakes the loader if it is waiting on an empty queue.
            queue.notifyAll();
        }
    }

    private void runLoads()
    {
        while (true)
        {
            Runnable task;
            synchronized (queue)
            {
                // The thread waits only while it is still the loader. clear sets loader to null
                // and notifies, which ends the wait.
                while (queue.isEmpty() && loader == Thread.currentThread())
                {
                    try
                    {
                        queue.wait();
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                }
                // This is checked again after the wait, so after clear the thread quits without
                // taking the rest of the queue.
                if (loader != Thread.currentThread())
                {
                    return;
                }
                // The task is taken under the lock and run outside it, so submits are not blocked
                // during a load.
                task = (Runnable) queue.poll();
            }
            try
            {
                task.run();
            }
            catch (RuntimeException e)
            {
                // A failing task is logged and the loop goes on with the next one.
                log.error("Resource task failed", e);
            }
        }
    }

    /**
     * Loads the resource again from another file; 0, or -982 for an unknown id.
     */
    public int reload(FileTag tag, String location)
    {
        if (!remapLocation(tag, location))
        {
            return -982;
        }
        TitlePlayer player = getHandle(tag);
        // A queued (2) or loading (3) handle is not restarted. With no handle, the new URL simply
        // applies from now on.
        if (player != null && player.getIndex() != 2 && player.getIndex() != 3)
        {
            player.stop();
            process(player);
        }
        return 0;
    }

    /**
     * As reload, but the load runs on the calling thread; returns its result code (0 when loaded
     * or when nothing uses the resource yet).
     */
    public int refreshResource(FileTag tag, String location)
    {
        if (!remapLocation(tag, location))
        {
            return -982;
        }
        TitlePlayer player = getHandle(tag);
        if (player == null)
        {
            return 0;
        }
        player.stop();
        PlaybackTask task = new PlaybackTask(this, LOAD_PRIORITY, player, sources.getResource(player), tag);
        task.execute();
        // Any end state other than loaded (1) becomes -100, whatever code the provider gave.
        return player.getIndex() == 1 ? 0 : -100;
    }

    /** Makes the resource load from another URL; false for an unknown id. */
    private boolean remapLocation(FileTag tag, String location)
    {
        if (!table.contains(tag))
        {
            return false;
        }
        synchronized (handles)
        {
            // The URL is recorded even with no handle yet, so getLocation returns it from now on.
            locations.put(tag, location);
        }
        return true;
    }

    /** Replaces the resource of a handle with what the given provider loads. */
    public void remap(FileTag tag, Provider2 provider)
    {
        TitlePlayer player = acquire(tag);
        if (player == null || player.isActive())
        {
            return;
        }
        player.setId(2);
        submitTask(new NotifyingTask(this, LOAD_PRIORITY, player, provider, tag));
    }

    /** Unloads a resource; 0, or -1 when it has no handle. */
    public int deleteResource(FileTag tag)
    {
        TitlePlayer player = getHandle(tag);
        if (player == null)
        {
            return -1;
        }
        player.stop();
        return 0;
    }

    /** How many times the resource is pinned; 0 when it has no handle. */
    public int getReferenceCount(FileTag tag)
    {
        TitlePlayer player = getHandle(tag);
        return player == null ? 0 : player.getPosition();
    }

    /** Drops a handle its last user has left, unloading its resource. */
    public void removeHandle(ConnectionHandle handle)
    {
        synchronized (handles)
        {
            // Only the handle that is in the map is removed. A stale handle for the same id leaves
            // the newer entry and is not stopped.
            if (handles.get(handle.getTitleRef()) != handle)
            {
                return;
            }
            handles.remove(handle.getTitleRef());
            stats.setResHandles(handles.size());
        }
        // The handle is stopped after the lock is released.
        handle.stop();
    }

    /**
     * Waits for the queued loads, stops the loader thread and unloads every resource.
     */
    public void clear()
    {
        Thread running;
        synchronized (queue)
        {
            running = loader;
        }
        if (running != null)
        {
            // The marker has priority 3, so it runs after the loads already queued. Waiting on it
            // drains them.
            TaskQueueThread marker = new TaskQueueThread(null);
            synchronized (queue)
            {
                queue.enqueue(marker);
                queue.notifyAll();
            }
            try
            {
                marker.awaitCompletion();
            }
            catch (InterruptedException e)
            {
                // The interrupt flag is restored, and clear goes on without waiting further.
                Thread.currentThread().interrupt();
            }
            synchronized (queue)
            {
                // With loader null, the thread exits at its next check.
                loader = null;
                queue.run();
                queue.notifyAll();
            }
        }
        ArrayList all;
        synchronized (handles)
        {
            // The handles are copied under the lock and stopped outside it.
            all = new ArrayList(handles.values());
            handles.clear();
            locations.clear();
        }
        synchronized (usages)
        {
            usages.clear();
        }
        for (Iterator it = all.iterator(); it.hasNext();)
        {
            ((TitlePlayer) it.next()).stop();
        }
        stats.setResHandles(0);
        stats.setResUses(0);
    }
}
