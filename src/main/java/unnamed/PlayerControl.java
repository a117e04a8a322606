package unnamed;

public interface PlayerControl {

	/**
	 * Sets the anchor the object scales about.
	 */
	void setAnchor(ScaleAnchor anchor);

	void setWidthPercent(int widthPercent);

	int getWidthPercent();

	void setHeightPercent(int heightPercent);

	int getHeightPercent();
}
