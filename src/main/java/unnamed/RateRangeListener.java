/*
 * Filters controller events down to rate changes whose new rate lies between two bounds, each of
 * which the constructor makes inclusive or exclusive.
 */
package unnamed;

import javax.media.ControllerEvent;
import javax.media.RateChangeEvent;

public class RateRangeListener implements EventFilter {
    private float minRate = 0.0f;

    private boolean minInclusive = true;

    private float maxRate = 0.0f;

    private boolean maxInclusive = true;

    public RateRangeListener(final float min, final boolean minIncl,
            final float max, final boolean maxIncl) {
        minRate = min;
        minInclusive = minIncl;
        maxRate = max;
        maxInclusive = maxIncl;
    }

    /**
     * Both bounds stay inclusive through the field defaults.
     */
    public RateRangeListener(final float min, final float max) {
        minRate = min;
        maxRate = max;
    }

    public boolean accepts(final ControllerEvent evt) {
        // Events that are not rate changes are rejected before the cast, so the cast cannot fail.
        return evt instanceof RateChangeEvent
                && inRange(((RateChangeEvent) evt).getRate());
    }

    /**
     * Check if the rate is within the range
     */
    private boolean inRange(final float rate) {
        return aboveMin(rate) && belowMax(rate);
    }

    /**
     * Check if the value is above the minimum
     */
    private boolean aboveMin(final float value) {
        // Example: with a minimum of 1.0, a rate of 1.0 passes only when the bound is inclusive.
        return (minInclusive) ? value >= minRate : value > minRate;
    }

    /**
     * Check if the value is below the maximum
     */
    private boolean belowMax(final float value) {
        return (maxInclusive) ? value <= maxRate : value < maxRate;
    }
}
