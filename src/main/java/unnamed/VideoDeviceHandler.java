/*
 * Sets up and tears down a video device. init registers a ScreenConfigListener2 built with the
 * given Handler, the value 1010 and the device, then switches the video plane to full screen.
 * dispose unregisters that listener and restores the plane configuration. getLog gives package
 * code the class logger.
 */
package unnamed;

import org.havi.ui.HVideoDevice;

public class VideoDeviceHandler implements Lifecycle {
   private static final Logger log = Logger.getLogger(loadClass("unnamed.VideoDeviceHandler"));
   private final VideoPlaneConfigurer displayControl;
   private final ScreenConfigListener2 videoController;

   public VideoDeviceHandler(Handler eventSource, HVideoDevice videoDevice) {
      this.videoController = new ScreenConfigListener2(eventSource, 1010, videoDevice);
      this.displayControl = new VideoPlaneConfigurer(videoDevice);
   }

   /**
    * Registration happens before the full-screen switch, and dispose undoes the two steps in the
    * same order.
    */
   public void init() {
      this.videoController.register();
      this.displayControl.configureFullScreen();
   }

   public void dispose() {
      this.videoController.unregister();
      this.displayControl.restoreConfiguration();
   }

   static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   static Logger getLog() {
      return log;
   }
}
