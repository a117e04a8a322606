/*
 * Command that turns a frame number, a rate argument and a drop-frame flag into a timecode string
 * status. Any error gives an empty string.
 */
package unnamed;

public class TimecodeFunction extends BaseCommand
{
    public TimecodeFunction()
    {
        super(22, new int[] { 21, 21, 21 });
    }

    public Status execute(ContextStore store, Object[] args)
    {
        // args: (current frame, fps, drop frame flag)
        try
        {
            long currentFrame = ((Integer) args[0]).intValue();
            int ee = ((Integer) args[1]).intValue();
            int flag = ((Integer) args[2]).intValue();
            boolean dropFrame = false;
            // Only a flag of exactly 1 selects drop-frame. Every other value takes the non-drop
            // path.
            if (flag == 1) dropFrame = true;

            // The second argument goes through TimeUtil.millisToSeconds before it is used as the
            // rate.
            double fps = TimeUtil.millisToSeconds(ee);

            // Frames are shifted by one before conversion, so frame 0 is counted as frame 1.
            long currentSMPTEFrame = currentFrame + 1;

            String timeCode;

            // The non-drop string is cut to its first eight characters. A shorter string throws,
            // and the catch then returns an empty string.
            if (dropFrame) timeCode = TimeUtil.fromFrames(currentSMPTEFrame, fps).toString();
            else timeCode = TimeUtil.fromFramesRounded(currentSMPTEFrame, fps).toString().substring(0, 8);

            return new StatusValue(timeCode);
        }
        catch (Throwable t)
        {
            return new StatusValue("");
        }
    }
}
