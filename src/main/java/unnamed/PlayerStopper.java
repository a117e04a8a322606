/*
 * Casts the controller to a javax.media Clock and stops it only while the player reports playing,
 * then releases the player in every case.
 */
package unnamed;

import javax.media.Clock;
import javax.media.Controller;

public class PlayerStopper {
   private final Controller controller;
   private final MediaPlayer player;

   public PlayerStopper(Controller controller, MediaPlayer player) {
      this.controller = controller;
      this.player = player;
   }

   public void stopAndRelease() {
      if (this.player.getState().isPlaying()) {
         ((Clock)this.controller).stop();
      }

      this.player.release();
   }
}
