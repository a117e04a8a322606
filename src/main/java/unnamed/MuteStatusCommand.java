/*
 * Reports whether the player found for an integer id is muted, returning -5 when none is found and
 * -15001 when it has no primary gain control.
 */
package unnamed;

import javax.media.GainControl;

public class MuteStatusCommand extends AbstractMediaLookup {

    public MuteStatusCommand() {
        super(21, new int[] {
            21
        });
    }

    public Status execute(ContextStore contextstore, Object aobj[]) {
        int id = ((Integer)aobj[0]).intValue();
        PlayerControls pctrls = findTuner(contextstore, id);
        if(pctrls == null) return new IntStatus(-5);
        GainControl gainctrl = pctrls.getPrimaryGainControl();
        if(gainctrl == null) return new IntStatus(-15001);
        boolean mute = gainctrl.getMute();
        return new IntStatus(mute);
    }
}
