package unnamed;

public class VolumeController2 implements EventListener {

	private final EventSink output;
	/**
	 * Starts at 255, so the first notification of 255 sends nothing.
	 */
	private int currentVolume = 255;

	public VolumeController2(EventSink output) {
		this.output = output;
	}

	public void onUpdate(int cp, int u1, int u2, float val, MediaState mediaState) {
		// ignored
	}

	public void onNotify(int newVolume, MediaState mediaState) {
		if (newVolume != currentVolume) {
			// A volume of 255 is sent as command 0; any other value is sent unchanged.
			int volumeCommand = newVolume == 255 ? 0 : newVolume;
			output.send(1000, volumeCommand);
			currentVolume = newVolume;
		}
	}

	public void onToggle(boolean bool, int u1, MediaState mediaState) {
		// ignored
	}
}
