package unnamed;

public class AppendAction extends ScalableFunction {
	/**
	 * Sets the volume from the second argument and always returns 0.
	 */
	protected int compute(final PlayerControl playerControl, final Object[] params) {
		final int volume = secondArg(params);
		playerControl.setVolume(volume);
		return 0;
	}
}
