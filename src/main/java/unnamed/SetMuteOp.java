/*
 * Finds the player controller for args[0] and sets its primary gain control's mute from args[1]: 0
 * unmutes, 1 mutes, and any other value returns -5 without changing anything. It returns -5 when
 * no controller is found, -15001 when there is no gain control, and 0 on success.
 */
package unnamed;

import javax.media.GainControl;

public class SetMuteOp extends AbstractMediaLookup {

    public SetMuteOp() {
        super(21, new int[]{21, 21});
    }

    public Status execute(ContextStore context, Object[] args) {
        int index = ((Integer) args[0]).intValue();
        int mode = ((Integer) args[1]).intValue();
        PlayerControls multicontroller = findTuner(context, index);

        if (multicontroller == null) {
            return new IntStatus(-5);
        }

        GainControl control = multicontroller.getPrimaryGainControl();

        if (control == null) {
            return new IntStatus(-15001);
        }

        switch (mode) {
            case 0:
                control.setMute(false);

                break;
            case 1:
                control.setMute(true);

                break;
            default:
                return (new IntStatus(-5));
        }

        return new IntStatus(0);
    }

}
