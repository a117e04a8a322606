/*
 * Selects a picture-in-picture stream: the first argument locates the player and the second is the
 * stream number. It returns 0 on success, -5 with no player, -15001 without a PiP control and
 * -15000 when the stream is unavailable.
 */
package unnamed;

import org.bluray.media.PiPControl;
import org.bluray.media.StreamNotAvailableException;

public class SelectStreamCommand extends AbstractMediaLookup {
    public SelectStreamCommand() {
        super(21, new int[]{21, 21});
    }

    public Status execute(ContextStore contextStore, Object[] args) {
        int elapsed = ((Integer)args[0]).intValue();
        int start = ((Integer)args[1]).intValue();

        PlayerControls player = findTuner(contextStore, elapsed);
        if (player == null)
            return new IntStatus(-5);

        PiPControl control = player.getPiPControl();
        if (control == null) {
            return new IntStatus(-15001);
        }
        try {
            control.selectStreamNumber(start);
        } catch (StreamNotAvailableException e) {
            return new IntStatus(-15000);
        }

        return new IntStatus(0);
    }
}
