/*
 * Task that, when executed, calls onEnd on every item the target player holds, passing the target
 * and this task's priority; each item must be a TaskObserver.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

class ListenerNotifier extends AbstractExecutable {
  private final TitlePlayer target;
  private final ResourceLoadTask2 handler;
  
  ListenerNotifier(ResourceLoadTask2 handler, TitlePlayer target, TitlePlayer owner, int priority) {
    super(owner, priority);
    this.handler = handler;
    this.target = target;
  }
  
  public void execute() {
    Collection listeners = target.getItems();
    
    for(Iterator it = listeners.iterator(); it.hasNext(); ) {
      TaskObserver listener = (TaskObserver)it.next();
      listener.onEnd(target, priority);
    }
  }

}
