/*
 * Callbacks for update, notify and toggle events, each passed the current MediaState.
 */
package unnamed;

public interface EventListener {
  void onUpdate(int category, int receiver, int sender, float time, MediaState mediaState);

  void onNotify(int sender, MediaState mediaState);

  void onToggle(boolean hold, int duration, MediaState mediaState);
}
