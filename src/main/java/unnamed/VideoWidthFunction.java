/*
 * Command that takes a file variable number and reports the width of the ClipRegion registered
 * under it, counting its left and right insets.
 */
package unnamed;

public class VideoWidthFunction extends BaseCommand {
   private ResourceManager trackRegistry;

   public VideoWidthFunction(ResourceManager trackRegistry) {
      super(21, Operation.fallbackIds);
      this.trackRegistry = trackRegistry;
   }

   public Status execute(ContextStore localStore, Object[] args) {
      // Any failure, including a missing handle or a resource that is not a ClipRegion, is logged
      // and answered with -1.
      try {
         FileTag fileVar = new FileTag(((Integer)args[0]).intValue());
         ClipRegion clipRegion = (ClipRegion)this.trackRegistry.getHandle(fileVar).getResource();
         // A bounds width of 640 with insets of 10 and 12 gives 662.
         return new IntStatus(clipRegion.getBounds().width + clipRegion.getInsets().left + clipRegion.getInsets().right);
      } catch (Throwable e) {
         LogFacade.logInfo((new StringBuffer()).append("error: ").append(e.getMessage()).toString());
         return new IntStatus(-1);
      }
   }
}
