/*
 * A lookup named "DEBUG" that maps operation id 162 to a PlaybackToggle. The toggle is created on
 * first request and reused after that; any other id yields null.
 */
package unnamed;

public class DebugMenu extends NamedType {

	private final TraceController context;
	private PlaybackToggle debugHandler;

	public DebugMenu(TraceController context) {
		super("DEBUG");
		this.context = context;
	}

	@Override
	public Operation lookup(int id2) {
		switch (id2) {
			case 162:
				if (debugHandler == null) {
					debugHandler = new PlaybackToggle(context);
				}
				return debugHandler;
			default:
				return null;
		}
	}
}
