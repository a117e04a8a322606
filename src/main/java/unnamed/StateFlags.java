/*
 * Reads bits of an immutable int flag word. isActive and isPaused both test bit 1, and isBusy
 * tests bits 1, 2 and 16 together (mask 0x13).
 */
package unnamed;

public class StateFlags {

    private final int flags;

    public StateFlags(final int flags) {
        this.flags = flags;
    }

    public boolean isActive() {
        return (flags & 1) != 0;
    }

    public boolean isPaused() {
        return (flags & 1) != 0;
    }

    public boolean isStopped() {
        return (flags & 16) != 0;
    }

    public int getMode() {
        // Returns the masked value itself, 32 or 0, not a boolean.
        return flags & 32;
    }

    public boolean isBusy() {
        return (flags & 0x13) != 0;
    }

    public int getDirection() {
        // Bit 4 set gives direction 0; bit 4 clear gives 1.
        return (flags & 4) != 0 ? 0 : 1;
    }

    public int getSpeed() {
        int speed = (flags & 2) != 0 ? 1 : 0;
        // Bit 2 set gives speed 2; otherwise the speed is 0.
        return speed != 0 ? 2 : 0;
    }

    public boolean isLocked() {
        return (flags & 64) != 0;
    }

    public boolean isVisible() {
        return (flags & 8) != 0;
    }
}
