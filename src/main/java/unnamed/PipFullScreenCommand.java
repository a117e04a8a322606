/*
 * Turns picture-in-picture full screen on or off for the player with the given id. It returns -5
 * if no player matches or the flag is neither 0 nor 1, -15001 if there is no PiP control, and 0 on
 * success.
 */
package unnamed;

import org.bluray.media.PiPControl;

public class PipFullScreenCommand extends AbstractMediaLookup {

	public PipFullScreenCommand() {
		super(21, new int[] { 21, 21 });
	}

	@Override
	public Status execute(ContextStore context, Object[] params) {
		int playerId = ((Integer)params[0]).intValue();
		int bool = ((Integer)params[1]).intValue();

		PlayerControls state = AbstractMediaLookup.findTuner(context, playerId);
		if (state == null) {
			return new IntStatus(-5);
		}

		PiPControl pipControl = state.getPiPControl();
		if (pipControl == null) {
			return new IntStatus(-15001);
		}

		switch (bool) {
			case 0:
				pipControl.setFullScreen(false);
				break;
			case 1:
				pipControl.setFullScreen(true);
				break;
			default:
				return new IntStatus(-5);
		}

		return new IntStatus(0);
	}
}
