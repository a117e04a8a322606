/*
 * Command taking one Integer track number and answering 0 when the ObjectCache contains it, or
 * -250 when it does not.
 */
package unnamed;

public class ChannelAvailabilityFunction extends BaseCommand {
   private final ObjectCache trackSource;

   public ChannelAvailabilityFunction(ObjectCache trackSource) {
      super(21, Operation.fallbackIds);
      this.trackSource = trackSource;
   }

   public Status execute(ContextStore context, Object[] args) {
      Integer trackNum = (Integer)args[0];
      return !this.trackSource.contains(trackNum)?new IntStatus(-250):new IntStatus(0);
   }
}
