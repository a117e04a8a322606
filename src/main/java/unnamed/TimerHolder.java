package unnamed;

import java.util.Timer;

/**
 * Simple holder for a timer instance.
 */
public interface TimerHolder
{
  /**
   * Returns the held timer instance.
   *
   * @return the held timer instance
   */
  Timer getTimer();

  /**
   * Releases the held timer instance.
   */
  void release();
}
