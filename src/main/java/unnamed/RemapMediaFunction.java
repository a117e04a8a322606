/*
 * Command that queues a clip to replace a registered file. It takes a file variable number and a
 * clip name, and hands both, with the registry, image manager and event poster, to the shared
 * DownloadManager.
 */
package unnamed;

public class RemapMediaFunction extends BaseCommand {
   private final ResourceManager registry;
   private final ImageManager imageManager;
   private final EventPoster context;

   public RemapMediaFunction(ResourceManager registry, ImageManager imageManager, EventPoster context) {
      super(21, new int[]{21, 22});
      this.registry = registry;
      this.imageManager = imageManager;
      this.context = context;
   }

   public Status execute(ContextStore localStore, Object[] args) {
      try {
         FileTag fileVar = new FileTag(((Integer)args[0]).intValue());
         String clipName = args[1].toString();
         // Only files already in the registry may be remapped; any other file gets -982 and
         // nothing is queued.
         if(!this.registry.exists(fileVar)) {
            LogFacade.logInfo("dynamic update not allowed.");
            return new IntStatus(-982);
         } else {
            // The status is whatever enqueue returns.
            int statusCode = DownloadManager.getInstance().enqueue(clipName, fileVar, this.registry, this.imageManager, this.context);
            return new IntStatus(statusCode);
         }
      } catch (Throwable e) {
         LogFacade.logInfo((new StringBuffer()).append("Remap error : ").append(e.getMessage()).toString());
         return new IntStatus(-423);
      }
   }
}
