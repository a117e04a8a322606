/*
 * Priority-3 task whose run executes a ComputeFuture built around a NullResult. awaitCompletion
 * blocks on that future, logs a WrappedException as a warning, and lets InterruptedException
 * through.
 */
package unnamed;

class TaskQueueThread extends PrioritizedTask
{

    private final ComputeFuture taskQueue;

    private TaskQueueThread()
    {
        super(3);
        taskQueue = new ComputeFuture(new NullResult(this));
    }

    public void run()
    {
        taskQueue.run();
    }

    public void awaitCompletion()
        throws InterruptedException
    {
        try
        {
            taskQueue.get();
        }
        catch(WrappedException wrappedexception)
        {
            ResourceManager.getLog().warn("Error while waiting for ResourceManager task queue to complete", wrappedexception);
        }
    }

    /**
     * Package-level entry point. It ignores its marker argument and calls the private constructor.
     */
    TaskQueueThread(ConstructorMarker dispatchtask)
    {
        this();
    }
}
