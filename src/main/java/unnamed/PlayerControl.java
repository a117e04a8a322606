package unnamed;

public interface PlayerControl {

	/**
	 * Sets the anchor the object scales about.
	 */
	void setAnchor(ScaleAnchor anchor);

	void setVolume(int volume);

	int getVolume();

	void setPosition(int position);

	int getPosition();
}
