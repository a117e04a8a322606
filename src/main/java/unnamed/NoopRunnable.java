/*
 * Runnable that holds a TaskOwner reference but whose run does nothing.
 */
package unnamed;

class NoopRunnable
    implements Runnable
{

    private final TaskOwner owner;

    NoopRunnable(TaskOwner taskOwner)
    {
        owner = taskOwner;
    }

    public void run()
    {
    }
}
