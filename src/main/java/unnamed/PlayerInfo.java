/*
 * Read-only view over a ResourceConfig; each getter forwards to one config accessor under a
 * different name, e.g. getFlags returns getResDir.
 */
package unnamed;

import java.util.Collection;

public class PlayerInfo {
   private final ResourceConfig info;

   public PlayerInfo(ResourceConfig info) {
      this.info = info;
   }

   public FileTag getFirstId() {
      return this.info.getSource();
   }

   public Collection getNames() {
      return this.info.getKeys();
   }

   public Collection getLabels() {
      return this.info.getTags();
   }

   public Collection getStreams() {
      return this.info.getAliases();
   }

   public short getFlags() {
      return this.info.getResDir();
   }
}
