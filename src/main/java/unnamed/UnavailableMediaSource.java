/*
 * A MediaStorage of type JAR wrapping a MediaInfo. It always reports available, open and
 * read-only, gives -1 for free and total space, and uses the info's description as its root path.
 */
package unnamed;

public class UnavailableMediaSource extends MediaStorage {
   private final MediaInfo source;

   private UnavailableMediaSource(MediaInfo source) {
      super(FileSourceType.JAR);
      this.source = source;
   }

   public boolean isAvailable() {
      return true;
   }

   public boolean isOpen() {
      return true;
   }

   public long getFreeSpace() {
      return -1L;
   }

   public long getTotalSpace() {
      return -1L;
   }

   protected String getRootPath() {
      return this.source.getDescription();
   }

   public boolean isReadOnly() {
      return true;
   }

   /**
    * Package-level way in to the private constructor; the marker argument is not used.
    */
   UnavailableMediaSource(MediaInfo source, ConstructorMarker marker) {
      this(source);
   }
}
