/*
 * Declares read-only getters that describe a player's current playback state.
 */
package unnamed;

public interface PlayerState {
	MediaState getCurrent();
	float getRate();
	int getPosition();
	int getDuration();
	int getVolume();
	int getIndex();
	int getCount();
	boolean isPaused();
	int getMode();
}
