package unnamed;

/**
 * Leaf node holding a target and a task queue to flush.
 */
public class RunTask extends BasePaintable
{
  private final DeferredTaskQueue task;
  private final StyleControl target;

  /**
   * Constructor for a target and a task queue.
   *
   * @param target target of this node
   * @param task   task queue to flush
   */
  public RunTask(final StyleControl target, final DeferredTaskQueue task)
  {
    this.target = target;
    this.task = task;
  }

  /**
   * Pass the execution on to the node specific executor (double dispatch).
   *
   * @param visitor    a visitor to pass this node to
   * @param dispatcher the dispatcher resulting from the standard processor parameter
   */
  public void apply(final EventVisitor visitor, final EventDispatcher dispatcher)
  {
    // The dispatcher argument is ignored; only the visitor is called.
    visitor.handle(this);
  }

  /**
   * Accessor for the target of this node.
   *
   * @return target
   */
  public StyleControl getTarget()
  {
    return target;
  }

  /**
   * Flushes the task queue.
   */
  public void runTask()
  {
    // Nothing here stops the queue from being flushed more than once.
    task.flush();
  }
}
