package unnamed;

import java.io.IOException;

/**
 * Result comes from fileStorage.isDirectory for args[0]; an IOException becomes a status via toStatus.
 */
public class IsDirectoryCommand extends BaseCommand {
   private final FileStorage fileStorage;

   public IsDirectoryCommand(FileStorage fileStorage) {
      super(21, Operation.supportedIds);
      this.fileStorage = fileStorage;
   }

   public Status execute(ContextStore contextStore, Object[] args) {
      // A non-String args[0] throws ClassCastException here, before the try, so it is never turned
      // into a status.
      String filename = (String)args[0];

      try {
         return new IntStatus(this.fileStorage.isDirectory(filename));
      } catch (IOException e) {
         return BaseCommand.toStatus(e);
      }
   }
}
