/*
 * Thread-safe FIFO whose Vector is also the monitor: inserts notify one waiter, take blocks until
 * an item exists, the timed take gives up with null, and run empties the queue.
 */
package unnamed;

import java.util.Vector;

public class BlockingQueue implements BlockingSource {
   private final Vector items = new Vector();

   public BlockingQueue() {
   }

   /**
    * Rejects null, so a null result from the timed take can only mean a timeout.
    */
   public boolean test(Object item) {
      if (item == null) {
         throw new NullPointerException();
      } else {
         synchronized(this.getLock()) {
            this.items.addElement(item);
            this.items.notify();
            return true;
         }
      }
   }

   /**
    * Inserts at the head, so this item is taken before everything already queued.
    */
   public boolean putFirst(Object item) {
      if (item == null) {
         throw new NullPointerException();
      } else {
         synchronized(this.getLock()) {
            this.items.add(0, item);
            this.items.notify();
            return true;
         }
      }
   }

   public Object take() throws InterruptedException {
      synchronized(this.getLock()) {
         while(this.items.isEmpty()) {
            // A loop rather than an if, so a wakeup that still finds the queue empty waits again.
            this.items.wait();
         }

         Object item = this.items.firstElement();
         this.items.removeElement(item);
         return item;
      }
   }

   public Object take(long timeout) throws InterruptedException {
      long timeSpent = 0L;

      while(true) {
         long startTimeMs = System.currentTimeMillis();
         synchronized(this.getLock()) {
            // Waits only while the queue is empty and time remains; e.g. timeout 500 after a 200
            // ms wait leaves 300 for the next wait. A zero timeout returns null at once on an
            // empty queue.
            if (this.items.isEmpty() && timeSpent < timeout) {
               try {
                  long timeLeft = timeout == 0L ? 0L : timeout - timeSpent;
                  this.items.wait(timeLeft);
               } catch (InterruptedException e) {
                  // Passes the notification on, so another waiting consumer is not left asleep
                  // when this one aborts.
                  this.items.notify();
                  throw e;
               }

               timeSpent += System.currentTimeMillis() - startTimeMs;
               continue;
            }

            if (this.items.isEmpty()) {
               return null;
            }

            Object result = this.items.firstElement();
            this.items.removeElement(result);
            return result;
         }
      }
   }

   public void run() {
      synchronized(this.getLock()) {
         this.items.clear();
      }
   }

   /**
    * Returns the Vector itself, the monitor that every method here synchronizes on.
    */
   protected Object getLock() {
      return this.items;
   }
}
