package unnamed;

public class RemoveAction extends ScalableFunction {
	/**
	 * Sets the height percentage from the second argument and always returns 0.
	 */
	protected int compute(final PlayerControl playerControl, final Object[] params) {
		final int heightPercent = secondArg(params);
		playerControl.setHeightPercent(heightPercent);
		return 0;
	}
}
