/*
 * Command that deletes a directory through a FileStorage, taking a path and an integer flag, and
 * reports the outcome as an integer status.
 */
package unnamed;

import java.io.IOException;

public class DeleteDirectoryFunction extends BaseCommand {
  
  private static final int[] paramTypes = new int[] { 22, 21 };
  private final FileStorage fileSystem;

  public DeleteDirectoryFunction(FileStorage storage) {
    super( 21, paramTypes);
    fileSystem = storage;
  }

  public Status execute( ContextStore controller, Object[] params) {
    String path = (String) params[0];
    // The integer parameter becomes the boolean passed as deleteDirectory's second argument.
    boolean onlyIfEmpty = isNonZero(((Integer) params[1]));
    try {
      // A false result, as opposed to an IOException, yields status -204.
      if (!fileSystem.deleteDirectory(path, onlyIfEmpty)) {
        return new IntStatus(-204);
      }
    } catch (IOException e) {
     return BaseCommand.toStatus( e);
    }
    return new IntStatus(0);
  }
}
