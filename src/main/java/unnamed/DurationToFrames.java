package unnamed;

/**
 * CUSTOM 16030: milliseconds to frames at a frame rate given times 1000 (the reverse of 16031).
 * Returns -2 when the result does not fit an int, -1 on any failure.
 */
public class DurationToFrames extends BaseCommand
{
    public DurationToFrames()
    {
        super(21, new int[] { 21, 21 });
    }

    public Status execute(ContextStore controller, Object[] parameters)
    {
        try
        {
            int millis = ((Integer)parameters[0]).intValue();
            int fps = ((Integer)parameters[1]).intValue();
            // The rate argument is the frame rate times 1000, e.g. 25000 for 25 frames per second.
            long frames = TimeUtil.millisToFrames(millis, TimeUtil.millisToSeconds(fps));
            // Only the upper bound is checked; a negative result is returned as is.
            if (frames > Integer.MAX_VALUE)
            {
                return new IntStatus(-2);
            }
            return new IntStatus((int)frames);
        }
        catch (Throwable e)
        {
            return new IntStatus(-1);
        }
    }
}
