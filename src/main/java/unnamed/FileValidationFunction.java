/*
 * Command that resolves a clip name through FileStorage to an absolute path and lets a subclass
 * judge that path in validatePath. The outcome becomes a status: 0 when the path is valid, -1002
 * when it is not, and a logged negative code for each failure kind.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;

public abstract class FileValidationFunction extends BaseCommand {
   private static final Logger log = Logger.getLogger(loadClass("unnamed.FileValidationFunction"));
   private final FileStorage context;

   public FileValidationFunction(FileStorage context) {
      super(21, Operation.supportedIds);
      this.context = context;
   }

   public Status execute(ContextStore actionContext, Object[] args) {
      String clipName;
      try {
         clipName = (String)args[0];
         String vfsPath = this.context.getFile(clipName).getAbsolutePath();
         return this.validatePath(vfsPath)?new IntStatus(0):new IntStatus(-1002);
      } catch (MalformedURLException e) {
         return this.logError(e, -225);
      } catch (StorageUnsupportedException e) {
         return this.logError(e, -201);
      } catch (IOException e) {
         return this.logError(e, -100);
      }
   }

   private Status logError(IOException err, int status) {
      log.error("VFS clip action failed", err);
      return new IntStatus(status);
   }

   protected abstract boolean validatePath(String path);

   /**
    * Turns a missing class into NoClassDefFoundError, so the static logger setup fails as a
    * class-loading error.
    */
   static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
