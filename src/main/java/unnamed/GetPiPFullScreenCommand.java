/*
 * Reads the picture-in-picture full-screen value for the tuner id in params[0]. It gives -5 when
 * no controls are found for that id, -15001 when the controls have no PiP control, and otherwise
 * the control's value.
 */
package unnamed;

import org.bluray.media.PiPControl;

public class GetPiPFullScreenCommand extends AbstractMediaLookup
{
    public GetPiPFullScreenCommand() {
        super(21, new int[] { 21 });
    }
    
    @Override
    public Status execute(final ContextStore store, final Object[] params) {
        final int tunerId = ((Integer)params[0]).intValue();
        final PlayerControls controls = findTuner(store, tunerId);
        if (controls == null) {
            return new IntStatus(-5);
        }
        final PiPControl pip = controls.getPiPControl();
        if (pip == null) {
            return new IntStatus(-15001);
        }
        return new IntStatus(pip.getFullScreen());
    }
}
