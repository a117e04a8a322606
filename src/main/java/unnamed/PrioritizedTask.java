package unnamed;

/**
 * Defines the basic functionality of a prioritized task. Tasks with lower priority values are ordered before tasks
 * with higher priority values. If two tasks have the same priority value then they will be processed in a FIFO
 * manner.
 */
public abstract class PrioritizedTask implements Comparable, Runnable {
  /**
   * Not synchronized, so tasks built on different threads at once may share a sequence number.
   */
  private static long sequenceCounter = 0L;

  private long sequence;
  private int priority;

  public PrioritizedTask(int priority) {
    this.priority = priority;
    this.sequence = sequenceCounter;
    sequenceCounter++;
  }

  public abstract void run();

  /**
   * Compares this object with the specified object for order. Returns a negative integer, zero, or a positive
   * integer as this object is less than, equal to, or greater than the specified object. Objects that are not
   * prioritized tasks always yield a negative integer.
   * 
   * @param t
   *          The object to be compared.
   * @return A negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the
   *         specified object.
   */
  public int compareTo(Object t) {
    if(!(t instanceof PrioritizedTask))
      return -1;
      
    // Subtraction can overflow for extreme priorities, e.g. Integer.MIN_VALUE minus 1, and flip
    // the sign.
    int priorityDiff = priority - ((PrioritizedTask)t).priority;
    if (priorityDiff == 0) { 
      // tasks of same priority will be processed in FIFO manner   
      long sequenceDiff = sequence - ((PrioritizedTask)t).sequence;
      // The long difference is reduced to -1 or 1 instead of being cast, which could lose its
      // sign.
      if(sequenceDiff != 0) priorityDiff = (sequenceDiff < 0 ? -1 : 1);
    }
    
    return priorityDiff;
  }

  public String toString() {
    return "ResourceTask_" + priority + "_" + sequence;
  }

}
