/*
 * Converts the timecode string in args[0] to a frame count, using args[1] passed through
 * TimeUtil.millisToSeconds as the rate. It returns the count as an IntStatus: -2 when the count
 * exceeds Integer.MAX_VALUE, and -1 when anything throws, such as a missing or non-Integer
 * argument.
 */
package unnamed;

/**
 * Converts a timecode to frames using the given framerate.
 */
public class TcToFramesConverter extends BaseCommand {

    public TcToFramesConverter() {
        super(21,
                new int[]{22, 21});
    }

    public Status execute(ContextStore context, Object[] args) {

        try {
            String targetTime = args[0].toString();
            int timebase = ((Integer) args[1]).intValue();
            
            TimeCode tc = TimeUtil.parseTimecode(targetTime);
            double rate = TimeUtil.millisToSeconds(timebase);

            long frames = tc.toFrameCount(rate);
            if (frames > Integer.MAX_VALUE) {
                LogFacade.logInfo("ERROR: ConvertTcToFramesAtFps = EXCEEDS_MAX_INT_VALUE");
                return new IntStatus(-2);
            }
            return new IntStatus((int) frames);
        } catch (Throwable trb) {
            return new IntStatus(-1);
        }
    }
}
