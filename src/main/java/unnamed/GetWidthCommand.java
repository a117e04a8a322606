/*
 * Returns a control's width including its selection insets, -2 for an object that is not a
 * SelectionComponent, and -1 on any failure.
 */
package unnamed;

public class GetWidthCommand extends BaseCommand {
   public GetWidthCommand() {
      super(21, Operation.fallbackIds);
   }

   public Status execute(ContextStore contextStore, Object[] args) {
      try {
         int id = (Integer)args[0];
         Paintable paintable = contextStore.getAsPaintable(id);
         if (paintable instanceof SelectionComponent) {
            SelectionComponent control = (SelectionComponent)paintable;
            // E.g. a bounds width of 200 with insets left 5 and right 7 returns 212.
            int width = control.getBounds().width + control.getSelectionModel().getInsets().left + control.getSelectionModel().getInsets().right;
            return new IntStatus(width);
         } else {
            return new IntStatus(-2);
         }
      } catch (Throwable e) {
         return new IntStatus(-1);
      }
   }
}
