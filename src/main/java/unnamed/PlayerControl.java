package unnamed;

public interface PlayerControl {

	/**
	 * Sets the listener used by this control.
	 */
	void setListener(ScaleAnchor listener);

	void setVolume(int volume);

	int getVolume();

	void setPosition(int position);

	int getPosition();
}
