/*
 * Looks up a five-digit playlist's first video item among type-64 resources and reports each match
 * to the context listener as a seek. It returns 0 if at least one resource matched and -1
 * otherwise; it also returns -1 for bad input or any Throwable.
 */
package unnamed;

public class SetVideoStreamCommand extends BaseCommand {
   private ResourceManager resourceManager;

   public SetVideoStreamCommand(ResourceManager resourceManager) {
      super(21, new int[]{22});
      this.resourceManager = resourceManager;
   }

   public Status execute(ContextStore contextStore, Object[] args) {
      try {
         String playlist = (String)args[0];
         // Length is checked before parsing, so "123" fails here while "00012" passes both checks.
         if (playlist.length() != 5) {
            LogFacade.logError("SetVideoStreamFromPlaylist(" + playlist + "): " + "invalid playlist length");
            return new IntStatus(-1);
         } else {
            try {
               // Parsed only to validate; the parsed number is discarded, and the string is
               // embedded exactly as given.
               Integer.valueOf(playlist);
            } catch (NumberFormatException e) {
               LogFacade.logError("SetVideoStreamFromPlaylist(" + playlist + "): " + "invalid playlist number");
               return new IntStatus(-1);
            }

            String itemName = "bd://PLAYLIST:" + playlist + ".ITEM:" + 0 + ".V1:1";
            ResourceTable resourceTable = this.resourceManager.getLocator();
            StreamInfo[] resources = resourceTable.getResources();
            boolean found = false;

            for(int i = 0; i < resources.length; ++i) {
               if (resources[i].getId() == 64) {
                  // Tags are one-based, so array slot i maps to tag i + 1.
                  FileTag tag = new FileTag(i + 1);
                  TitlePlayer player = this.resourceManager.acquire(tag);
                  String name = player.getName();
                  if (name.equals(itemName)) {
                     int index = resourceTable.indexOf(player.getTitleRef());
                     float fps = resourceTable.getFloatValue(player.getTitleRef());
                     StyleEntry asset = new StyleEntry(player, index, fps, name);
                     contextStore.getListener().onSeek(asset, 3085);
                     // The loop keeps going after a match, so several matching resources each
                     // trigger onSeek.
                     found = true;
                  }
               }
            }

            if (found) {
               return new IntStatus(0);
            } else {
               LogFacade.logError("SetVideoStreamFromPlaylist(" + playlist + "): " + "video stream FileTag not found");
               return new IntStatus(-1);
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
         return new IntStatus(-1);
      }
   }
}
