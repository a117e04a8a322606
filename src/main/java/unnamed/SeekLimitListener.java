/*
 * Player listener that acts only on position updates while the player is not stopped. When
 * reversing at or below a set upper limit, it calls togglePause on the Clock2; otherwise, when
 * playing or moving forward at or above a set lower limit, it calls resume. Notify and toggle
 * events are ignored.
 */
package unnamed;

public class SeekLimitListener implements EventListener {
   private final Clock2 player;

   public SeekLimitListener(Clock2 player) {
      this.player = player;
   }

   public void onUpdate(int position, int upperLimit, int lowerLimit, float speed, MediaState playerState) {
      if(!playerState.isStoppedState()) {
         // The upper check comes first: with an upper limit of 500 while reversing at 400,
         // togglePause is called and the lower check is skipped.
         if(this.isWithinUpper((long)position, upperLimit, playerState)) {
            this.player.togglePause();
         } else if(this.isWithinLower((long)position, lowerLimit, playerState)) {
            this.player.resume();
         }
      }

   }

   public void onNotify(int event, MediaState state) {
   }

   public void onToggle(boolean toggle, int channel, MediaState state) {
   }

   boolean isWithinUpper(long position, int upperLimit, MediaState state) {
      return state.isReversing() && this.isBelowLimit(position, upperLimit);
   }

   boolean isBelowLimit(long position, int limit) {
      return this.isValidUpper(limit) && position <= (long)limit;
   }

   /**
    * Upper limits of -1 or 0 count as unset and never trigger.
    */
   private boolean isValidUpper(int limit) {
      return limit != -1 && limit != 0;
   }

   boolean isWithinLower(long position, int lowerLimit, MediaState state) {
      return state.isPlayingOrForward() && this.isAboveLimit(position, lowerLimit);
   }

   boolean isAboveLimit(long position, int limit) {
      return this.isValidLower(limit) && position >= (long)limit;
   }

   /**
    * Only -1 disables the lower limit, so a lower limit of 0 is met by any non-negative position.
    */
   private boolean isValidLower(int limit) {
      return limit != -1;
   }
}
