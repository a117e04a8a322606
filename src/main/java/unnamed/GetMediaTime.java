/*
 * Reports the JMF media time of the context's player in milliseconds. It returns -1 if any step
 * throws and -2 when the value exceeds the int range.
 */
package unnamed;

import javax.media.Clock;

public class GetMediaTime extends BaseCommand {

	public GetMediaTime() {
		super(21, new int[0]);
	}

	@Override
	public Status execute(ContextStore context, Object[] params) {
		try {
			BluRayPlayer player = (BluRayPlayer)context.getListener().getValue();
			Clock clock = (Clock)player.getPlayer();
			long mediaTime = clock.getMediaTime().getNanoseconds();
			// Integer division truncates, so 1,999,999 ns gives 1 ms.
			long mediaTimeMs = mediaTime / 1000000L;

			if (mediaTimeMs > Integer.MAX_VALUE) {
				LogFacade.logInfo("ERROR: GetMediaTimeMs = EXCEEDS_MAX_INT_VALUE");
				return new IntStatus(-2);
			}
			return new IntStatus((int)mediaTimeMs);
		}
		catch (Throwable ex) {
			return new IntStatus(-1);
		}
	}
}
