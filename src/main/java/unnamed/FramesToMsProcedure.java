package unnamed;

/**
 * Command converting a frame count (parameter 0) at a rate (parameter 1) into milliseconds. The
 * rate passes through TimeUtil.millisToSeconds before framesToMillis. Results above
 * Integer.MAX_VALUE give -2, and any exception gives -1.
 */
public class FramesToMsProcedure extends BaseCommand {

    public FramesToMsProcedure() {
        super(21, new int[] { 21, 21 });
    }
    
    public Status execute(ContextStore controller, Object[] parameters) {
        try
        {
            int fps = (Integer) parameters[1];
            int frames = (Integer) parameters[0];
            long timeMilliseconds = TimeUtil.framesToMillis(frames, TimeUtil.millisToSeconds(fps));
            
            // The long intermediate lets this overflow check run before narrowing to int.
            if (timeMilliseconds > Integer.MAX_VALUE)
            {
                LogFacade.logInfo("ERROR: ConvertFramesToMsAtFps = EXCEEDS_MAX_INT_VALUE");
                return new IntStatus(-2);
            }
    
            return new IntStatus((int)timeMilliseconds);
        } catch (Throwable e) {
            return new IntStatus(-1);
        }
    }
   
}
