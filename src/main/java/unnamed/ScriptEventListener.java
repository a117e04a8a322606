package unnamed;

/**
 * Callback receiving a FloatListener.
 */
public interface ScriptEventListener
{
  /**
   * Handle the given listener.
   *
   * @param listener the listener
   */
  void onEvent(FloatListener listener);
}
