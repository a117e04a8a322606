/*
 * Worker loop for a ThreadPool: runs an optional initial task, then keeps dequeuing tasks from the
 * pool and running them until it gets null or is interrupted. Failures go to the pool's rejected
 * handler, and the worker removes its thread from the pool in every exit path.
 */
package unnamed;

class PoolWorker
    implements Runnable {

    private Runnable initialTask;
    private final ThreadPool pool;

    public PoolWorker(final ThreadPool pool,
                      final Runnable initialTask) {
        this.pool = pool;
        this.initialTask = initialTask;
    }

    public void run() {
        Thread thread;
        thread = Thread.currentThread();
        try {
            if (initialTask != null) {
                runTask(initialTask);
                // Cleared after running so the worker no longer holds a reference to it.
                initialTask = null;
            }

            Runnable task;
            while (true) {
                // Thread.interrupted clears the flag; when the pool has stopped, the flag is set
                // again before leaving so code further up the stack still sees it.
                if (Thread.interrupted()) {
                    if (!pool.isRunning()) {
                        thread.interrupt();
                        break;
                    }
                }

                task = null;
                try {
                    task = ThreadPool.dequeueTask(pool);
                } catch (final InterruptedException e) {
                    if (!pool.isRunning())
                        break;
                }
                if (task == null)
                    break;
                runTask(task);
            }

        } catch (final Exception ex) {
            ThreadPool.getRejectedHandler(pool).onError(ex);
        } catch (final Error e) {
            ThreadPool.getRejectedHandler(pool).onError(e);
            // Errors are reported and then rethrown; exceptions are only reported.
            throw e;
        } finally {
            ThreadPool.removeThread(pool, thread);
        }
    }

    private void runTask(final Runnable task) {
        // Once the pool stops running, tasks reaching this worker are dropped without running.
        if (!pool.isRunning())
            return;
        try {
            task.run();
        } catch (final Throwable t) {
            ThreadPool.getRejectedHandler(pool).onError(t);
        }
    }
}
