package unnamed;

import org.bluray.system.RegisterAccess;

/**
 * counter must be set through setCounter before position, duration, volume or index are read, or
 * those calls throw NullPointerException.
 */
public class CpuStatus implements PlayerState {

    /**
     * The player whose state is reported.
     */
    private final MediaPlayer owner;
    /**
     * Volatile so a counter or speed set on one thread is seen by reader threads.
     */
    private volatile Clock2 counter;
    private volatile float speed;

    /**
     * Construct a status object for the given player.
     * @param owner the player whose state is reported
     */
    public CpuStatus(MediaPlayer owner) {
        this.owner = owner;
    }

    public void setCounter(Clock2 counter) {
        this.counter = counter;
    }

    /**
     * Return the current rate, or speed of the playback.
     * @return The current rate of the playback.
     */
    public float getRate() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Return the position counter value
     * @return int the position counter value
     */
    public int getPosition() {
        // The counter's position is narrowed to int and may wrap.
        return (int) this.counter.getRate();
    }

    /**
     * Return the current state of the player.
     * @return The current state of the player
     */
    public MediaState getCurrent() {
        return owner.getState();
    }

    /**
     * Return the duration value
     * @return int the duration value
     */
    public int getDuration() {
        return this.counter.getCurrentTime();
    }

    /**
     * Return the volume value
     * @return int the volume value
     */
    public int getVolume() {
        return this.counter.getStartTime();
    }


    /**
     * Return the index counter value
     * @return int the index counter value
     */
    public int getIndex() {
        return this.counter.getEndTime();
    }


    /**
     * Gets the primary audio stream number from player status register 1.
     * @return the stream number
     */
    public int getCount() {
        return RegisterAccess.getInstance().getPSR(1);
    }


    /**
     * Returns the paused state, held in the top bit of player status register 2.
     * @return true if paused
     */
    public boolean isPaused() {
        int val = RegisterAccess.getInstance().getPSR(2);

        // Tests the sign bit, so this is true exactly when the register value is negative.
        return (val & 0x80000000) != 0;
    }

    /**
     * Gets the mode
     * @return The least significant 12 bits of player status register 2.
     */
    public int getMode() {
        return RegisterAccess.getInstance().getPSR(2) & 0xFFF;
    }

}
