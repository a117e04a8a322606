/*
 * A Painter2 that draws onto the graphics context of the given ImageSurface.
 */
package unnamed;

public class LevelBridge extends Painter2 {
   public LevelBridge(ImageSurface image) {
      super(image.getGraphics());
   }
}
