/*
 * Listener that forwards changes of a toggle-and-channel pair to an EventSink as event 1001. Only
 * onToggle acts, and it sends only when the flag or the channel differs from the previous call.
 */
package unnamed;

public class ValueChangeNotifier implements EventListener {
   private final EventSink notifier;
   private boolean lastFlag = false;
   /**
    * Starts at Integer.MIN_VALUE, so the first onToggle with any other channel counts as a change
    * and sends.
    */
   private int lastValue = -2147483648;

   public ValueChangeNotifier(EventSink notifier) {
      this.notifier = notifier;
   }

   public void onUpdate(int position, int upperLimit, int lowerLimit, float speed, MediaState playerState) {
   }

   public void onNotify(int event, MediaState playerState) {
   }

   public void onToggle(boolean toggle, int channel, MediaState playerState) {
      boolean flagChanged = this.lastFlag != toggle;
      boolean valueChanged = this.lastValue != channel;
      if(flagChanged || valueChanged) {
         // An off flag or channel 4095 sends 0 instead of the channel. For example, toggle true
         // with channel 7 sends 7, and a following channel 4095 sends 0.
         if(toggle && channel != 4095) {
            this.sendValue(channel);
         } else {
            this.sendReset();
         }
      }

      // The last values are stored on every call, whether or not anything was sent.
      this.lastFlag = toggle;
      this.lastValue = channel;
   }

   private void sendValue(int value) {
      this.notifier.send(1001, value);
   }

   private void sendReset() {
      this.notifier.send(1001, 0);
   }
}
