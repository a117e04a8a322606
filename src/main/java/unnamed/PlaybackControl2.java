package unnamed;

import javax.media.Player;

/**
 * Interface to specify the control of the playback of a file.
 */
public interface PlaybackControl2
{
  /**
   * Set the listener.
   *
   * @param state the listener
   */
  void setListener(Lifecycle2 state);

  /**
   * Set the volume level.
   *
   * @param level new volume level
   */
  void setLevel(int level);

  /**
   * Mute or unmute the playback.
   *
   * @param mute true for muting, false for unmuting
   */
  void setMuted(boolean mute);

  /**
   * Start the playback.
   */
  void play();

  /**
   * Stop the playback.
   */
  void stop();

  /**
   * Attach the given Player instance.
   *
   * @param player player to attach.
   */
  void attachPlayer(Player player);

  /**
   * Detach the given Player instance.
   *
   * @param player player to detach.
   */
  void detachPlayer(Player player);
}
