/*
 * Returns the player's getAspectRatio value times 1000, truncated to an int, or -1 if the lookup,
 * cast or call throws.
 */
package unnamed;

public class GetCurrentTime extends BaseCommand {

	public GetCurrentTime() {
		super(21, new int[0]);
	}

	@Override
	public Status execute(ContextStore context, Object[] params) {
		try {
			BluRayPlayer player = (BluRayPlayer)context.getListener().getValue();
			int currentTimeMs = (int)(player.getAspectRatio() * 1000);
			return new IntStatus(currentTimeMs);
		}
		catch (Throwable ex) {
			return new IntStatus(-1);
		}
	}
}
