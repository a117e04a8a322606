/*
 * Lets scripts start and stop page objects; only start, stop and isRunning must be written, and
 * the timer settings default to ignoring writes and reading 0 or false.
 */
package unnamed;

/**
 * A page object that scripts can start and stop; timers add their settings.
 */
public interface Controllable {
    void start();

    void stop();

    boolean isRunning();

    /**
     * Stop comes first, so a running object begins again from its start.
     */
    default void restart() {
        stop();
        start();
    }

    default void onIdle() {
    }

    default void setInterval(int interval) {
    }

    default int getInterval() {
        return 0;
    }

    default void setCount(int count) {
    }

    default int getCount() {
        return 0;
    }

    default void setMode(int mode) {
    }

    default int getMode() {
        return 0;
    }

    default void setFlagA(boolean flag) {
    }

    default int getFlagA() {
        return 0;
    }

    default void setFlagB(boolean flag) {
    }

    default int getFlagB() {
        return 0;
    }

    default boolean isFlagB() {
        return false;
    }
}
