package unnamed;

import javax.media.GainControl;

/**
 * Reports a player's secondary-stream gain in whole decibels. A gain from -5.0 to -5.99 dB also
 * yields -5, the same value as the unknown-tuner status.
 */
public class SecondaryGainQueryCommand extends AbstractMediaLookup {

    public SecondaryGainQueryCommand() {
        // One argument: the tuner number.
        super(21, new int[]{21});
    }

    /**
     * Get the gain level of the secondary stream of a player.
     *
     * @param contextStore the stack context store
     * @param arguments    the arguments: tuner number
     * @return the different status codes
     */
    public Status execute(final ContextStore contextStore, final Object arguments[]) {

        // Extract the player id
        final int tunerNo = ((Integer) arguments[0]).intValue();

        // Find the associated tuner
        final PlayerControls effectiveControls = AbstractMediaLookup.findTuner(contextStore, tunerNo);
        // -5 reports an unknown tuner; -15001 reports that it has no secondary gain control.
        if (effectiveControls == null) {
            return new IntStatus(-5);
        }

        // Get the gain level interface
        final GainControl control = effectiveControls.getSecondaryGainControl();
        if (control == null) {
            return new IntStatus(-15001);
        }

        // The gain in decibels is truncated to an integer status.
        float gain = control.getDB();
        // The cast truncates toward zero, so -3.7 dB becomes -3.
        return new IntStatus((int) gain);
    }
}
