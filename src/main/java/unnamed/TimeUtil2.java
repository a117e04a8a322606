/*
 * Static helpers that convert millisecond counts: scaling by a speed, unscaling, and building a
 * JMF Time.
 */
package unnamed;

import javax.media.Time;

public class TimeUtil2 {

    private TimeUtil2() {
    }

    public static int scaleTime(final int ms, final float speed) {
        return Math.round(ms / (1000.0f) * speed);
    }

    public static int unscaleTime(final int ms, final float speed) {
        return Math.round((ms / speed) * 1000.0f);
    }

    public static Time toTime(final int ms) {
        return new Time(toMicros(ms));
    }

    private static long toMicros(final int ms) {
        // JMF Time(long) takes nanoseconds; widening to long first keeps large ms values from
        // overflowing int.
        return ((long)ms) * 1000000L;
    }
}
