package unnamed;

/**
 * Pause and resume hooks.
 */
public interface PlaybackControl3 {
   void pause();

   void resume();
}
