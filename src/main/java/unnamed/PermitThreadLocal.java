/*
 * ThreadLocal that starts each thread's permit flag at Semaphore's FALSE, so get never returns
 * null.
 */
package unnamed;

class PermitThreadLocal extends ThreadLocal
{

    private final Semaphore owner;
    protected Object initialValue()
    {
        return Semaphore.getFalse();
    }

    PermitThreadLocal(Semaphore semaphore)
    {
        owner = semaphore;
    }
}
