/*
 * Blocks the calling thread for args[0] milliseconds and returns status 0 whether the sleep
 * completes or is interrupted.
 */
package unnamed;

public class SleepCommand extends BaseCommand {
   private static final Logger LOG;
   static Class classRef;

   public SleepCommand() {
      super(21, new int[]{21});
   }

   public Status execute(ContextStore contextStore, Object[] args) {
      int timeMs = (Integer)args[0];

      try {
         Thread.sleep(timeMs);
      } catch (InterruptedException e) {
         LOG.error("sleep interruptedException " + e.toString());
      }

      return new IntStatus(0);
   }

   static Class classForName(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   static {
      LOG = Logger.getLogger(classRef == null ? (classRef = classForName("unnamed.SleepCommand")) : classRef);
   }
}
