/*
 * Gate that threads pass by acquiring a permit while it is open. A thread-local flag stops a
 * thread from acquiring twice or releasing without a permit. setOpen flips the gate and then waits
 * until no permits are held. Every wait happens on one lock object, and an interrupt that arrives
 * during a wait is re-asserted before the method returns.
 */
package unnamed;

class Semaphore
{

    private static final Boolean TRUE;
    private static final Boolean FALSE;
    private final ThreadLocal permitFlag;
    private final Object lock;
    private boolean open;
    /**
     * The number of threads that currently hold a permit. setOpen blocks until this count reaches
     * zero.
     */
    private int permitCount;

    Semaphore()
    {
        permitFlag = new PermitThreadLocal(this);
        lock = new Object();
        open = true;
        permitCount = 0;
    }

    public void acquire()
    {
        synchronized(lock)
        {
            checkNoPermit();
            boolean flag = waitUntilOpen();
            permitCount++;
            permitFlag.set(TRUE);
            lock.notifyAll();
            // Restore an interrupt swallowed while waiting.
            if(flag)
            {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void release()
    {
        synchronized(lock)
        {
            checkHasPermit();
            permitCount--;
            permitFlag.set(FALSE);
            // Wakes any thread waiting in setOpen for the permit count to drop.
            lock.notifyAll();
        }
    }

    public void setOpen(boolean flag)
    {
        synchronized(lock)
        {
            if(open == flag)
            {
                return;
            }
            // A permit holder that changed the gate would wait for its own permit forever, so it
            // is rejected with an exception.
            checkNoPermit();
            open = flag;
            // The new state is set before the wait. After a close, new acquire calls block in
            // waitUntilOpen while the current holders finish.
            boolean flag1 = waitForPermits();
            lock.notifyAll();
            if(flag1)
            {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void checkNoPermit()
    {
        if(TRUE.equals(permitFlag.get()))
        {
            throw new IllegalStateException("Thread has a permit!");
        } else
        {
            return;
        }
    }

    private void checkHasPermit()
    {
        if(FALSE.equals(permitFlag.get()))
        {
            throw new IllegalStateException("Thread does not have a permit!");
        } else
        {
            return;
        }
    }

    private boolean waitUntilOpen()
    {
        boolean flag;
        // Callers already hold the lock. The monitor is reentrant, and wait releases it while
        // blocked.
        synchronized(lock)
        {
            flag = false;
            while(!open) 
            {
                try
                {
                    lock.wait();
                }
                catch(InterruptedException interruptedexception)
                {
                    // Catching InterruptedException clears the interrupt status. The loop keeps
                    // waiting and records the interrupt for the caller to restore.
                    flag = true;
                }
            }
        }
        return flag;
    }

    private boolean waitForPermits()
    {
        boolean flag;
        synchronized(lock)
        {
            flag = false;
            while(permitCount > 0) 
            {
                try
                {
                    lock.wait();
                }
                catch(InterruptedException interruptedexception)
                {
                    flag = true;
                }
            }
        }
        return flag;
    }

    static Boolean getFalse()
    {
        return FALSE;
    }

    static
    {
        TRUE = Boolean.TRUE;
        FALSE = Boolean.FALSE;
    }


}
