/*
 * Resolves event operation codes to operations that are built lazily and then reused. Code 120
 * gives an EventServiceOp, 121 a SetTimecodeOp posting through the EventPoster passed in, and any
 * other code null. Each operation is created only on its first lookup.
 */
package unnamed;

public class EventLookup extends NamedType {
   private final EventPoster context;
   private EventServiceOp eventService;
   private SetTimecodeOp eventHandler;

   public EventLookup(EventPoster context) {
      super("EVENT");
      this.context = context;
   }

   public Operation lookup(int code) {
      switch(code) {
      case 120:
         if(this.eventService == null) {
            this.eventService = new EventServiceOp();
         }

         return this.eventService;
      case 121:
         if(this.eventHandler == null) {
            this.eventHandler = new SetTimecodeOp(this.context);
         }

         return this.eventHandler;
      default:
         return null;
      }
   }
}
