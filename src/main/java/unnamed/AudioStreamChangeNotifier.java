package unnamed;

/**
 * Sends command 1000 to the sink only when the notified stream differs from the last one.
 */
public class AudioStreamChangeNotifier implements EventListener {

	private final EventSink output;
	/**
	 * Starts at 255, so the first notification of 255 sends nothing.
	 */
	private int currentStream = 255;

	public AudioStreamChangeNotifier(EventSink output) {
		this.output = output;
	}

	public void onUpdate(int cp, int u1, int u2, float val, MediaState mediaState) {
		// ignored
	}

	public void onNotify(int newStream, MediaState mediaState) {
		if (newStream != currentStream) {
			// Stream 255 (none) is sent as command 0; any other value is sent unchanged.
			int streamCommand = newStream == 255 ? 0 : newStream;
			output.send(1000, streamCommand);
			// Stored as received, not as the sent command.
			currentStream = newStream;
		}
	}

	public void onToggle(boolean bool, int u1, MediaState mediaState) {
		// ignored
	}
}
