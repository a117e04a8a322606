/*
 * Converts a timecode string and an integer rate to a frame number. It returns -1 if any step
 * throws and -2 when the frame index exceeds the int range.
 */
package unnamed;

public class ConvertTcToFrames extends BaseCommand {

	public ConvertTcToFrames() {
		super(21, new int[] { 22, 21 });
	}

	@Override
	public Status execute(ContextStore context, Object[] params) {
		try {
			String tcStr = params[0].toString();
			int fps = ((Integer)params[1]).intValue();

			TimeCode tc = TimeUtil.parseTimecode(tcStr);
            double rate = TimeUtil.millisToSeconds(fps);
			long frameIndex = TimeUtil.toNtscRate(tc.toFrameCount(rate), rate);

			if (frameIndex > Integer.MAX_VALUE) {
				LogFacade.logInfo("ERROR: ConvertTcToFramesAtFps = EXCEEDS_MAX_INT_VALUE");
				return new IntStatus(-2);
			}
			// Adding 1 makes the result one-based: frame index 0 is reported as 1.
			return new IntStatus((int)(frameIndex + 1));
		}
		catch (Throwable ex) {
			return new IntStatus(-1);
		}
	}
}
