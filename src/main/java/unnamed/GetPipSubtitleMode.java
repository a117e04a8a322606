/*
 * Finds the player controls for the integer in the first argument and reports whether its
 * subtitling control is in picture-in-picture subtitle mode; -5 means no controls were found and
 * -15001 means they have no subtitling control.
 */
package unnamed;

import org.bluray.media.SubtitlingControl;

public class GetPipSubtitleMode extends AbstractMediaLookup
{

    public GetPipSubtitleMode()
    {
        super(21, new int[]
        { 0x15 });
    }

    public Status execute(ContextStore _ctx, java.lang.Object[] _args)
    {
        PlayerControls controls = findTuner(_ctx, ((Integer) _args[0]).intValue());
        if(null == controls)
        {
            return new IntStatus(-5);
        }

        SubtitlingControl subtiles = controls.getSubtitlingControl();
        if(null == subtiles)
        {
            return new IntStatus(-15001);
        }

        return new IntStatus(subtiles.isPipSubtitleMode());
    }
}
