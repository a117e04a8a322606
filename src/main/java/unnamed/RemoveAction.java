package unnamed;

public class RemoveAction extends ScalableFunction {
	/**
	 * Sets the position from the second argument and always returns 0.
	 */
	protected int compute(final PlayerControl playerControl, final Object[] params) {
		final int position = secondArg(params);
		playerControl.setPosition(position);
		return 0;
	}
}
