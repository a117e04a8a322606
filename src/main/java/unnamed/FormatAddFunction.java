package unnamed;

/**
 * This function adds one to a display frame number and returns the
 * resulting timecode as a string.
 */

public class FormatAddFunction extends BaseCommand {
    public FormatAddFunction() {
        super(22, new int[] {21, 21});
    }


    /** 
     * Return the result of adding one to the display frame (the first argument)
     * at the given rate (the second argument), returned as a timecode string.
     * @param args argument objects
     * @return String result
     */
    public Status execute(ContextStore ctx, Object [] args) {
        // Any bad argument type or conversion failure gives "" instead of propagating.
        try {

            long nFramePos = ((Integer) args[0]).intValue();

            double fps = TimeUtil.millisToSeconds(((Integer) args[1]).intValue());

            // The frame count is adjusted before the increment, so one frame is added to the
            // adjusted count, not to the raw position.
            long nHrsMinSecTime = TimeUtil.fromNtscRate(nFramePos, fps);

            // Adding 1 then converting to timecode format
            String tc = TimeUtil.fromFrames(nHrsMinSecTime + 1, fps).toString();

            return new StatusValue(tc);

        } catch (Throwable ignored) {
            return new StatusValue("");
        }
    }
}
