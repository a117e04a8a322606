/*
 * Prioritized task that loads a new resource for a TitlePlayer and swaps it in. A disabled player
 * gets NoResourceImpl with error -978, a load failure keeps the current resource and reports the
 * exception's code, and success installs the new one with code 0. Each path ends in complete,
 * which sets the player's index to 1 and queues a notification.
 */
package unnamed;

public class ResourceLoadTask2 extends PrioritizedTask {

    private static final Logger log = 
        Logger.getLogger(ResourceLoadTask2.class);
    
    private final TitlePlayer job;

    private final Provider2 loader;

    private final MessageQueue queue;

    public ResourceLoadTask2(int priority, TitlePlayer task, Provider2 loader, MessageQueue queue) {
        super(priority);
        this.job = task;
        this.loader = loader;
        this.queue = queue;
    }

    public void run() {
        if (false == job.isEnabled()) {
            this.complete(job, NoResourceImpl.INSTANCE, 1, -978);
            return;
        }

        // Index 3 holds while the loader runs; complete then sets it to 1.
        this.job.setIndex(3);
        final EventSource currentResource = this.job.getResource();
        
        EventSource newResource;
        try {
            newResource = this.loader.provide();
            
        } catch (ErrorCodeException e) {
            log.error("Error loading resource", e);
            this.complete(this.job, currentResource, 1, e.getCode());
            return;
        }

        // switch to new resource
        this.complete(this.job, newResource, 1, 0);
    }

    private void complete(TitlePlayer task, EventSource newResource, int newState, int errorCode) {
        // switch to new resource
        final EventSource oldResource = task.getResource();
        task.setResource(newResource);
        task.setIndex(newState);

        // execute runs only on a replaced resource; on the failure path the old and new resources
        // are the same object, so it is skipped.
        if (oldResource != newResource) {
            oldResource.execute();
        }

        final ListenerNotifier message =
            new ListenerNotifier(this, task, task, errorCode);

        this.queue.enqueue(new SourceEvent(message));
    }
}
