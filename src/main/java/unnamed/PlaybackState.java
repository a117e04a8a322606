/*
 * Mutable playback position that holds at most one of play item and mark id, since setting either
 * one clears the other. It also holds a time and an optional start seek time.
 */
package unnamed;

public class PlaybackState {

	private Integer playItem;
	private Integer markId;
	private int time = 0;
	private Integer startSeekTime;

	public Integer getStartSeekTime() {
		return startSeekTime;
	}

	public Integer getPlayItem() {
		return playItem;
	}

	public void setPlayItem(Integer playItem) {
		this.playItem = playItem;
		markId = null;
	}

	public Integer getMarkId() {
		return markId;
	}

	public void setMarkId(Integer markId) {
		this.markId = markId;
		playItem = null;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setStartSeekTime(Integer startSeekTime) {
		this.startSeekTime = startSeekTime;
	}

	/**
	 * Clears both position targets and the seek time but keeps time; reset also sets time back to
	 * 0.
	 */
	public void clearItems() {
		playItem = null;
		markId = null;
		startSeekTime = null;
	}

	public void reset() {
		playItem = null;
		markId = null;
		time = 0;
		startSeekTime = null;
	}

	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append(super.toString()).append(": playItem = ").append(playItem)
			.append(", markId = ").append(markId).append(", time = ").append(time)
			.append(", startSeekTime = ").append(startSeekTime);
		return str.toString();
	}
}
