/*
 * Command that takes one integer source id, finds that source's player controls and returns the
 * current stream number of its secondary audio control as an integer status.
 */
package unnamed;

import org.bluray.media.AudioControl;

public class AudioStreamFunction extends AbstractMediaLookup
{
    public AudioStreamFunction()
    {
        super(21, new int[] { 21 });
    }

    public Status execute(ContextStore store, Object[] args)
    {
        int sourceId = ((Integer) args[0]).intValue();
        PlayerControls mm = AbstractMediaLookup.findTuner(store, sourceId);
        // -5 means no player matched the id; -15001 below means the player has no secondary audio
        // control.
        if (mm == null) return new IntStatus(-5);

        AudioControl a2 = mm.getSecondaryAudioControl();
        if (a2 == null) return new IntStatus(-15001);

        return new IntStatus(a2.getCurrentStreamNumber());
    }
}
