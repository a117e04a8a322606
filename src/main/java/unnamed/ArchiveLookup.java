/*
 * Maps operation code 1300 to a ZipExtractCommand bound to the shared FileStorage, built on the
 * first request and reused after that; every other code gives null.
 */
package unnamed;

public class ArchiveLookup extends NamedType {
   private final FileStorage context;
   private ZipExtractCommand archiveHandler;

   public ArchiveLookup(FileStorage context) {
      super("ARCHIVE");
      this.context = context;
   }

   public Operation lookup(int code) {
      switch(code) {
      case 1300:
         if(this.archiveHandler == null) {
            this.archiveHandler = new ZipExtractCommand(this.context);
         }

         return this.archiveHandler;
      default:
         return null;
      }
   }
}
