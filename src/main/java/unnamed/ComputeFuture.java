/*
 * Holds the outcome of one supplier call for threads that wait on it. run starts the supplier at
 * most once, moving state from 0 to 1 and recording the running thread. The first completion
 * stores a value or an error, sets state 2, clears the runner and wakes waiters under the object's
 * monitor, then calls onDone. get blocks until then.
 */
package unnamed;

public class ComputeFuture implements ResultFuture {

    public ComputeFuture(ThrowingSupplier m) {
        if(m == null) {
            throw new NullPointerException();
        } else {
            supplier = m;
            return;
        }
    }

    public synchronized boolean isDone() {
        return isStateSet() && runner == null;
    }

    public synchronized Object get()
        throws InterruptedException, ComputationException
    {
        awaitDone();
        return report();
    }

    protected void onDone()
    {
    }

    protected void setResult(Object obj)
    {
        complete(obj);
    }

    protected void setFailure(Throwable throwable)
    {
        completeExceptionally(throwable);
    }

    public void run()
    {
        synchronized(this)
        {
            // Only the first call runs the supplier, and later or concurrent calls return at once.
            if(state != 0)
                return;
            state = 1;
            runner = Thread.currentThread();
        }
        try
        {
            Object obj = supplier.get();
            setResult(obj);
        }
        catch(Throwable throwable)
        {
            // Any Throwable, Errors included, is stored for get instead of escaping run.
            setFailure(throwable);
        }
    }

    // state 2 means finished, state 4 means cancelled
    private boolean isStateSet()
    {
        return (state & 0x6) != 0;
    }

    private void complete(Object obj)
    {
        synchronized(this)
        {
            if(isStateSet())
                return;
            state = 2;
            result = obj;
            runner = null;
            notifyAll();
        }
        onDone();
    }

    private void completeExceptionally(Throwable throwable)
    {
        synchronized(this)
        {
            if(isStateSet())
                return;
            state = 2;
            failure = throwable;
            runner = null;
            notifyAll();
        }
        onDone();
    }

    private void awaitDone()
        throws InterruptedException
    {
        // get holds the monitor, so wait releases it, and the condition is checked again after
        // every wake-up.
        for(;!isDone(); wait())
            ;
    }

    private Object report()
        throws ComputationException
    {
        if(state == 4)
            throw new CancelledException();
        // A stored failure is rethrown wrapped, otherwise the value is returned, and it may be
        // null.
        if(failure != null)
            throw new ComputationException(failure);
        else
            return result;
    }

    private final ThrowingSupplier supplier;
    private Object result;
    private Throwable failure;
    private int state;
    private volatile Thread runner;
}
