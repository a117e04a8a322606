package unnamed;

public class AppendAction extends ScalableFunction {
	/**
	 * Sets the width percentage from the second argument and always returns 0.
	 */
	protected int compute(final PlayerControl playerControl, final Object[] params) {
		final int widthPercent = secondArg(params);
		playerControl.setWidthPercent(widthPercent);
		return 0;
	}
}
