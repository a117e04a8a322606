package unnamed;

import org.bluray.media.SubtitlingControl;

/**
 * Set PiP subtitle mode
 */
public class SetPipSubtitleCommand extends AbstractMediaLookup {

    public SetPipSubtitleCommand() {
        super(21, new int[]{21, 21});
    }

    /**
     * Set PiP subtitle mode
     *
     * @param contextStore the context attribute storage
     * @param arguments    the player id and the subtitle mode
     * @return the status code
     */
    public Status execute(final ContextStore contextStore, Object[] arguments) {

        // Extract the player id
        final int playerId = ((Integer) arguments[0]).intValue();

        // Extract the subtitle mode
        final int subtitleMode = ((Integer) arguments[1]).intValue();

        // Find the associated controls
        final PlayerControls controls = AbstractMediaLookup.findTuner(contextStore, playerId);
        if (controls == null) {
            return new IntStatus(-5);
        }

        // Find the subtitling control
        final SubtitlingControl subtitles = controls.getSubtitlingControl();
        if (subtitles == null) {
            return new IntStatus(-15001);
        }

        // Set the status depending on the mode
        boolean success;
        // Only 0 and 1 are valid modes; anything else returns -5 like an unknown player.
        switch (subtitleMode) {
            case 0:
                success = subtitles.setPipSubtitleMode(false);
                break;
            case 1:
                success = subtitles.setPipSubtitleMode(true);
                break;
            default:
                return new IntStatus(-5);
        }

        // Return the status
        return new IntStatus(success);
    }
}
