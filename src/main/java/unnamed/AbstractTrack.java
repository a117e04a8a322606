package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * A sorted list of items with listener registration.
 */
public abstract class AbstractTrack
{
  private final int id;
  protected final List items;
  /**
   * Listeners are kept in a HashSet, so a listener is only added once and events go out in no set
   * order.
   */
  private final Collection listeners = new HashSet();

  /**
   * Constructor setting an id and the items.
   *
   * @param i    id of the instance
   * @param list list containing all items, copied and sorted
   */
  protected AbstractTrack(final int i, final List list)
  {
    id = i;
    // The list is copied and sorted once, so the caller's later edits have no effect and items
    // needs Comparable elements.
    List collection = new ArrayList(list);
    Collections.sort(collection);
    items = Collections.unmodifiableList(collection);
  }

  /**
   * Accessor for the id.
   *
   * @return the id
   */
  public int getId()
  {
    return id;
  }

  /**
   * Adds a new listener to the collection of listeners.
   *
   * @param listener listener to add
   */
  public void addListener(ControlElement listener)
  {
    synchronized (listeners)
    {
      listeners.add(listener);
    }
  }

  /**
   * Removes a listener from the list of listeners.
   *
   * @param listener listener to remove
   */
  public void removeListener(ControlElement listener)
  {
    synchronized (listeners)
    {
      listeners.remove(listener);
    }
  }

  /**
   * Dispatch a begin event for the given item.
   *
   * @param sink handler to pass the events to
   * @param item item whose priority is passed on
   */
  public void dispatchBegin(Handler sink, PrioritizedItem item)
  {
    collectAdded(sink, item);
  }

  /**
   * Creates an added event for each listener and passes them to the handler.
   *
   * @param sink handler to pass the events to
   * @param item item whose priority is passed on
   */
  protected void collectAdded(Handler sink, PrioritizedItem item)
  {
    // The size is read outside the lock; it only presizes the list.
    List nodes = new ArrayList(listeners.size());
    synchronized (listeners)
    {
      // Every listener must be a BaseElement, otherwise the cast fails; the event carries its
      // flags word.
      for (BaseElement listener : (Collection<BaseElement>) listeners)
      {
        nodes.add(new ItemAddedEvent(listener.count(), item.getPriority()));
      }
    }
    // Events are built under the lock but handed to the sink outside it, so the handler may add or
    // remove listeners.
    dispatchAll(nodes, sink);
  }

  /**
   * Creates a removed event for each listener and passes them to the handler.
   *
   * @param sink handler to pass the events to
   * @param item item whose priority is passed on
   */
  protected void collectRemoved(Handler sink, PrioritizedItem item)
  {
    List nodes = new ArrayList(listeners.size());
    synchronized (listeners)
    {
      for (BaseElement listener : (Collection<BaseElement>) listeners)
      {
        nodes.add(new ItemRemovedEvent(listener.count(), item.getPriority()));
      }
    }
    dispatchAll(nodes, sink);
  }


  /**
   * Updates all listeners with the priority of the given item.
   *
   * @param item item whose priority is passed on
   */
  public void updateListeners(PrioritizedItem item)
  {
    List listeners2;
    synchronized (listeners)
    {
      // Listeners are copied under the lock and called outside it, so a callback may change the
      // set.
      listeners2 = new ArrayList(listeners);
    }
    for (ControlElement listener : (List<ControlElement>) listeners2)
    {
      listener.applyValue(item.getPriority());
    }
  }

  /**
   * Passes all elements of the given list to the handler.
   *
   * @param collected list of elements to dispatch
   * @param sink      the sink to dispatch to
   */
  private void dispatchAll(final List collected, final Handler sink)
  {
    for (AbstractNode set : (List<AbstractNode>) collected)
    {
      sink.handle(set);
    }
  }

  /**
   * Retrieves the items whose frame, computed with the given rate, lies after the start frame and up to the end frame.
   *
   * @param rate       rate used to compute the frame of each item
   * @param startFrame frame after which items are included
   * @param frameCount last frame to include
   * @return list of matching items
   */
  public List getItemsInRange(final float rate, final long startFrame, final long frameCount)
  {
    ArrayList matched = new ArrayList();
    // Items were sorted in the constructor, so matches come back in sorted order, and findFirst
    // and findLast depend on that order.
    for (PrioritizedItem item : (List<PrioritizedItem>) items)
    {
      addIfInRange(matched, item, startFrame, frameCount, rate);
    }
    return matched;
  }

  /**
   * Adds the given item to the given list if it is in the given range.
   *
   * @param matched    collection to add the item to
   * @param item       item to check
   * @param startFrame frame after which items are included
   * @param frameCount last frame to include
   * @param rate       rate used to compute the frame of the item
   */
  protected void addIfInRange(final List matched, final PrioritizedItem item, final long startFrame, final long frameCount, final float rate)
  {
    if (isInRange(item.getKey(), startFrame, frameCount, rate))
    {
      matched.add(item);
    }
  }

  /**
   * Checks if the given time code falls into the interval.
   *
   * @param item          timecode object to use
   * @param startFrame0   frame after which the interval starts
   * @param frameCount    last frame of the interval
   * @param timecode0     rate used to compute the frame
   * @return if this item falls into the interval
   */
  static boolean isInRange(final TimeCode item, final long startFrame0, final long frameCount, final double timecode0)
  {
    long currentFrame = item.toFrameCount(timecode0);
    // The start frame is excluded and the end frame included, e.g. start 10, end 20 matches frames
    // 11 to 20.
    return (currentFrame > startFrame0 && currentFrame <= frameCount);
  }

  /**
   * Default setting, always false.
   *
   * @return false
   */
  public boolean isStatic()
  {
    return false;
  }

  /**
   * Default setting, always false.
   *
   * @return false
   */
  public boolean isLocked()
  {
    return false;
  }

  /**
   * Default setting, always false.
   *
   * @return false
   */
  public boolean isRecursive()
  {
    return false;
  }


  /**
   * Returns the last item in the given range.
   *
   * @param rate       rate used to compute the frame of each item
   * @param startFrame frame after which items are included
   * @param framelimit last frame to include
   * @return last item in the given range or null if none found
   * @see #findFirst(float, long, long)
   */
  public PrioritizedItem findLast(final float rate, final long startFrame, final long framelimit)
  {
    List result = getItemsInRange(rate, startFrame, framelimit);
    // Each call scans every item; an empty range gives null.
    if (result.size() > 0) return (PrioritizedItem) result.get(result.size() - 1);
    else return null;
  }


  /**
   * Returns the first item in the given range.
   *
   * @param rate       rate used to compute the frame of each item
   * @param startFrame frame after which items are included
   * @param framelimit last frame to include
   * @return first item in the given range or null if none found
   * @see #findLast(float, long, long)
   */
  public PrioritizedItem findFirst(final float rate, final long startFrame, final long framelimit)
  {
    List result = getItemsInRange(rate, startFrame, framelimit);
    if (result.size() > 0) return (PrioritizedItem) result.get(0);
    else return null;
  }

  /**
   * Deselects all items, dispatching removed events for each selected one.
   *
   * @param sink {@link Handler} to pass the events to
   * @see #collectRemoved(Handler, PrioritizedItem)
   */
  public void flush(final Handler sink)
  {
    for (PrioritizedItem item : (List<PrioritizedItem>) items)
    {
      if (item.isSelected())
      {
        collectRemoved(sink, item);
      }
      // Every item is deselected, but removed events are sent only for items that were selected.
      item.setSelected(false);
    }
  }
}
