/*
 * Creates a DrawHandler for a surface; attach passes it to the listener's added method.
 */
package unnamed;

public class PlayerStateBinder {

	private final ChangeListener screen;
	private final DrawHandler playerState;

	public PlayerStateBinder(Surface ctx, ChangeListener screen) {
		this.screen = screen;
		playerState = new DrawHandler(ctx);
	}

	public void attach() {
		screen.added(playerState);
	}
}
