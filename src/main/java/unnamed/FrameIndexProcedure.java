package unnamed;

/**
 * Command that returns the index of the last timed event starting at or before a given frame
 * number. Each entry's start time is converted with the current player's aspect ratio. It returns
 * -2 when the registry is empty and -3 on any exception, including a failed cast of the parameter
 * or listener value.
 */
public class FrameIndexProcedure extends BaseCommand {
    public FrameIndexProcedure() {
        super(21, new int[] { 21 });
    }
    
    public Status execute(ContextStore controller, Object[] parameters) {
        try
        {
            int timeFrame = (Integer)parameters[0];
            
            BluRayPlayer stream = (BluRayPlayer)controller.getListener().getValue();
            double aspectRatioFp = stream.getAspectRatio();
            
            int entries = TimedEventRegistry.count();
            if (entries <= 0)
                return new IntStatus(-2);
            
            // index of the last entry whose timing does not exceed the given frame
            for (int stsx = 0; stsx < entries; ++stsx)
            {
                long start = TimedEventRegistry.get(stsx).startTime.toFrameCount(aspectRatioFp);
                int timing = (int)TimeUtil.toNtscRateAlt(start, aspectRatioFp);
                
                // Entries are assumed ordered by start; the first later entry stops the scan, so a
                // value before entry 0 yields -1.
                if (timing > timeFrame)
                {
                    return new IntStatus(stsx - 1);
                }
            }
            // No entry starts after the frame, so the last index is returned.
            return new IntStatus(entries - 1);
        } catch (Throwable e) {
            return new IntStatus(-3);
        }
    }

}
