package unnamed;

import org.bluray.media.SubtitlingControl;

public class GetPipSubtitleMode extends AbstractMediaLookup
{

    public GetPipSubtitleMode()
    {
        super(21, new int[]
        { 0x15 });
    }

    /**
     * Returns -5 when no tuner matches args[0], and -15001 when it has no subtitling control.
     */
    public Result execute(ContextStore _ctx, java.lang.Object[] _args)
    {
        Locator2 controls = findTuner(_ctx, ((Integer) _args[0]).intValue());
        if(null == controls)
        {
            return new IntResult(-5);
        }

        SubtitlingControl subtiles = controls.getSubtitlingControl();
        if(null == subtiles)
        {
            return new IntResult(-15001);
        }

        return new IntResult(subtiles.isPipSubtitleMode());
    }
}
