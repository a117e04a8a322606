/*
 * Finds the player controller for the integer index in args[0] and returns its current audio
 * stream number. It returns -5 when no controller is found and -15001 when the controller has no
 * primary audio control.
 */
package unnamed;

import org.bluray.media.AudioControl;

public class GetAudioStreamOp extends AbstractMediaLookup {

    public GetAudioStreamOp() {
        super(21, new int[]{21});
    }

    public Status execute(ContextStore context, Object[] args) {
        PlayerControls multicontroller = findTuner(context, ((Integer) args [0]));

        if (multicontroller == null) {
            return (new IntStatus(-5));
        }

        AudioControl ac = multicontroller.getPrimaryAudioControl();

        if (ac == null) {
            return (new IntStatus(-15001));
        }

        return new IntStatus(ac.getCurrentStreamNumber());
    }

}
