package unnamed;

import java.util.Vector;

/**
 * Simple thread pool implementation.
 */
public class ThreadPool implements TaskExecutor {
  private static final int POOL_RUNNING = 1;
  private static final int POOL_SHUTDOWN = 2;
  private static final int POOL_TERMINATED = 3;

  /**
   * Shared across all pools so each unnamed pool gets a distinct "pool-N" name, starting at 1.
   */
  private static final AtomicCounter poolNumber = new AtomicCounter(1);

  private final Object lock;
  private final String poolName;
  private final AtomicCounter threadNumber;
  private final ErrorListener rejectedHandler;
  private final int coreSize;
  private final int maxSize;
  private final long keepAliveTime;
  private final Vector threads;
  private final BlockingSource workQueue;

  private int state;
  private int workerCount;

  /**
   * Number of tasks handed to the queue but not yet taken by a worker; guarded by lock and zeroed
   * on shutdown.
   */
  private int queuedCount;

  public ThreadPool(int coreSize, int maxSize, long keepAliveTime) {
    this(coreSize, maxSize, keepAliveTime, "pool-" + poolNumber.getAndIncrement());
  }

  public ThreadPool(int coreSize, int maxSize, long keepAliveTime, String poolName) {
    this(coreSize, maxSize, keepAliveTime, poolName, new BlockingQueue());
  }

  public ThreadPool(int coreSize, int maxSize, long keepAliveTime, String poolName, BlockingSource workQueue) {
    this(coreSize, maxSize, keepAliveTime, poolName, workQueue, new NoopErrorListener());
  }

  public ThreadPool(int coreSize, int maxSize, long keepAliveTime, String poolName, ErrorListener rejectedHandler) {
    this(coreSize, maxSize, keepAliveTime, poolName, new BlockingQueue(), rejectedHandler);
  }

  /**
   * coreSize must be at least 0 and maxSize at least coreSize, so a pool of 0/0 is accepted;
   * keepAliveTime is not checked.
   */
  public ThreadPool(int coreSize, int maxSize, long keepAliveTime, String poolName,
                    BlockingSource workQueue, ErrorListener rejectedHandler) {
    if (coreSize < 0) {
      throw new IllegalArgumentException("Invalid coreThreadCount: " + coreSize);
    }

    if (maxSize < coreSize) {
      throw new IllegalArgumentException("maxThreadCount: " + maxSize
                                         + ", must be greater than or equal to coreThreadCount: " + coreSize);
    }
    this.lock = new Object();
    this.threads = new Vector(maxSize);
    this.workerCount = 0;
    this.workQueue = workQueue;
    this.queuedCount = 0;
    this.threadNumber = new AtomicCounter(1);

    this.coreSize = coreSize;
    this.maxSize = maxSize;
    this.keepAliveTime = keepAliveTime;
    this.poolName = poolName;
    this.rejectedHandler = rejectedHandler;
    this.state = POOL_RUNNING;
  }

  public void execute(Runnable task) {
    if (task == null) {
      throw new IllegalArgumentException("Null task");
    }

    /*
     * Tasks are only accepted while the pool is running.
     */
    if (!isRunning()) {
    	// Tasks submitted after shutdown are dropped silently; the rejected handler is not called
    	// here.
    	return;
    }

    boolean queue;
    Thread thread = null;
    
    /*
     * If there are enough worker threads, queue the task. Otherwise
     * start a new worker thread for it.
     */
    synchronized (lock) {
      // The counter is bumped under the same lock as the decision so two concurrent callers cannot
      // both see room for one more worker.
      queue = shouldQueue();
      if (queue) {
        queuedCount++;
      } else {
        workerCount++;
      }
    }

    if (queue) {
      // The offer happens outside the lock, so queuedCount can briefly be ahead of the queue
      // contents.
      workQueue.test(task);
    } else {
      // The first task goes straight to the new worker rather than through the queue.
      thread = newThread(new PoolWorker(this, task));
      synchronized (threads) {
        threads.addElement(thread);
      }
      thread.start();
    }
  }

  /**
   * @return true if the pool is in the running state
   */
  public boolean isRunning() {
    synchronized (lock) {
      return state == POOL_RUNNING;
    }
  }

  /**
   * @return true if the pool is in the shutdown state. This may be called from the shutdown method.
   */
  public boolean isShutdown() {
    synchronized (lock) {
      return state == POOL_SHUTDOWN;
    }
  }

  /**
   * @return true if the pool is in the terminated state.
   */
  public boolean isTerminated() {
    synchronized (lock) {
      return state == POOL_TERMINATED;
    }
  }

  /**
   * Tries to stop the thread pool.
   */
  public boolean shutdown() {
    synchronized (lock) {
      if (state != POOL_RUNNING) {
        /*
         * The pool has already shutdown.
         */
        return false;
      }
      /*
       * The pool is now shut down.
       */
      state = POOL_SHUTDOWN;

      queuedCount = 0;
    }

    // Cleared after the state change so no worker can dequeue the discarded tasks as if the pool
    // were still running.
    workQueue.run();

    boolean rval = true;
    synchronized (threads) {
      for (int i = 0; i < threads.size(); i++) {
        Thread thread = (Thread)threads.elementAt(i);
        try {
          if (!thread.isInterrupted()) {
            thread.interrupt();
          }
          // A thread that could be interrupted leaves the result unchanged; any SecurityException
          // makes the whole call return false.
          rval &= true;
        } catch (SecurityException ignore) {
          rval = false;
        }
      }
    }
    /*
     * Terminate the pool now if there are no workers.
     */
    tryTerminate();

    return rval;
  }

  /**
   * Waits until the pool has terminated or the timeout has expired, whichever occurs first.
   * 
   * @param timeout specifies the maximum time to wait in milliseconds, or 0 to wait without limit.
   * @return true if the pool has terminated and false otherwise.
   * @throws InterruptedException if the waiting thread is interrupted
   */
  public boolean awaitTermination(long timeout) throws InterruptedException {
    /*
     * If the thread pool has already terminated then just return.
     */
    if (isTerminated()) {
      return true;
    }
    long elapsedTime = 0;
    for (;;) {
      long startTime = System.currentTimeMillis();
      synchronized (lock) {
        /*
         * Check if the pool has terminated or the timeout has expired.
         */
        boolean rval = isTerminated();
        // A timeout of 0 means wait without limit, so only termination ends the loop.
        if (rval || timeout != 0 && elapsedTime >= timeout) {
          return rval;
        }

        // wait(0) also waits without limit, matching the timeout of 0 meaning.
        long remainingTime = timeout == 0 ? 0 : (timeout - elapsedTime);
        /*
         * Wait for the termination condition.
         */
        lock.wait(remainingTime);

      }
      // Elapsed time is measured around the whole wait, so spurious or early wakeups still count
      // toward the timeout.
      elapsedTime += System.currentTimeMillis() - startTime;
    }
  }

  /**
   * Shut down the thread pool as this object gets garbage collected.
   */
  protected void finalize() throws Throwable {
    shutdown();
    super.finalize();
  }

  Thread newThread(Runnable runnable) {
    // Thread numbers are per pool and start at 1, e.g. "pool-1-thread-1".
    Thread thread = new Thread(runnable, poolName + "-thread-" + threadNumber.getAndIncrement());
    // New threads inherit daemon status and priority from the caller, so both are reset to keep
    // workers uniform.
    if (thread.isDaemon()) {
      thread.setDaemon(false);
    }
    if (thread.getPriority() != Thread.NORM_PRIORITY) {
      thread.setPriority(Thread.NORM_PRIORITY);
    }
    return thread;
  }

  /**
   * @return true if the task should be queued or false if a new worker thread needs to be created.
   */
  private boolean shouldQueue() {
    synchronized (lock) {
      /*
       * Create a new worker if there are fewer than coreSize workers, or if tasks are already
       * waiting and fewer than maxSize workers exist. Otherwise queue the task.
       */
      if (workerCount == 0) {
        /*
         * There are no workers yet. Always create one.
         */
        return false;
      }

      if (workerCount < coreSize) {
        return false;
      }

      // Grows past coreSize only while tasks are waiting, and never beyond maxSize.
      if (queuedCount > 0 && workerCount < maxSize) {
        return false;
      }

      return true;
    }
  }

  /**
   * Dequeues a task from the worker queue. This method may block until a task is available.
   * 
   * @return The dequeued task or null if the thread needs to terminate.
   */
  private Runnable dequeueTask() throws InterruptedException {
    /*
     * Retrieve work from the work queue. Once the worker successfully retrieves work break out of the loop.
     */
    boolean firstTime = false;
    for (;;) {

      synchronized (lock) {
        /*
         * Once a wait for a task has timed out, terminate the thread if the worker count is
         * greater than the core count.
         */
        if (firstTime && workerCount > coreSize) {
          // Extra workers above coreSize exit after one keep-alive timeout with no work; core
          // workers keep waiting.
          return null;
        }

        /*
         * Stop if the pool is no longer running.
         */
        if (!isRunning()) {
          return null;
        }
        
      }
      
      // Called outside the lock so a blocking take does not stop execute or shutdown from
      // proceeding.
      Runnable task = (Runnable)workQueue.take(keepAliveTime);
      // A null result means the keep-alive wait ended with no task.
      if (task != null) {
        synchronized (lock) {
          queuedCount--;
        }
        return task;
      }
      firstTime = true;
    }
  }

  /**
   * Terminates the thread pool if it has been shut down and no workers remain.
   */
  private void tryTerminate() {
    synchronized (lock) {
      // Caller may already hold lock; the monitor is reentrant.
      if (isShutdown() && workerCount == 0) {
        state = POOL_TERMINATED;
        // Wakes every thread blocked in awaitTermination.
        lock.notifyAll();
      }
    }
  }

  /**
   * Removes a dying thread from the thread set.
   * 
   * @param thread The thread to be removed from the thread set.
   */
  private void removeThread(Thread thread) {
    synchronized (threads) {
      threads.removeElement(thread);
    }

    synchronized (lock) {
      // Decremented before tryTerminate so the last exiting worker moves the pool to terminated.
      workerCount--;
      tryTerminate();
    }
  }

  /**
   * Static accessors let the worker class reach private members.
   */
  static Runnable dequeueTask(ThreadPool pool) throws InterruptedException {
    return pool.dequeueTask();
  }

  static ErrorListener getRejectedHandler(ThreadPool pool) {
    return pool.rejectedHandler;
  }

  static void removeThread(ThreadPool pool, Thread thread) {
    pool.removeThread(thread);
  }

}
