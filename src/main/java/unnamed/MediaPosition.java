/*
 * Holds a playback position as a PlaybackState plus two int fields, start value and end, which are
 * -1 when unset. Getters and setters forward to the state under other names: getStartTime returns
 * the mark id, getEndTime the play item, and getCurrentTime the start seek time. reset clears the
 * state and both fields, while resetStart clears only the state's items and the start value and
 * keeps end.
 */
package unnamed;

public class MediaPosition {


    private final PlaybackState state = new PlaybackState();
    
    /**
     * volatile so that a write on one thread is seen by readers on other threads without locking.
     */
    private volatile int startValue = -1;
    private volatile int end = -1;


    /**
     * Returns -1 if a mark id or play item is set; otherwise the current time
     * if set, else the start time.
     */
    public int getPosition() {
        // Example: with no mark id and no play item, a seek time of 500 returns 500; with no seek
        // time, a time of 0 falls through to return 0.
        if(getStartTime() == null && getEndTime() == null) {
            final Integer currentTime = getCurrentTime();

            if(currentTime != null) {
                return currentTime.intValue();
            }

            final int start = getStart();

            if(start != 0) {
                return start;
            }

            return 0;
        }

        return -1;
    }

    public int getStart() {
        return state.getTime();
    }

    public Integer getStartTime() {
        return state.getMarkId();
    }

    public Integer getEndTime() {
        return state.getPlayItem();
    }

    public Integer getCurrentTime() {
        return state.getStartSeekTime();
    }

    public void reset() {
        state.reset();
        startValue = -1;
        end = -1;
    }

    public void resetStart() {
        state.clearItems();
        startValue = -1;
    }

    public void setTime(final int time) {
        state.setTime(time);
    }

    public void setMarkId(final Integer markId) {
        state.setMarkId(markId);
    }

    public void setPlayItem(final Integer playItem) {
        state.setPlayItem(playItem);
    }

    public void setStartSeekTime(final Integer seekTime) {
        state.setStartSeekTime(seekTime);
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStartValue(int val) {
        startValue = val;
    }

    public String toString() {
        return "MediaPosition[" + "start = " + state.toString() + ", end = " + end + "]";
    }

    public int getStartValue() {
        return startValue;
    }
}
