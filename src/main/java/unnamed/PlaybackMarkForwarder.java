/*
 * Passes mark and play-item events to an event sink under codes 1020 and 1021, together with the
 * mark or the play item.
 */
package unnamed;

import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;

public class PlaybackMarkForwarder implements PlaybackListener {

    public void markReached(PlaybackMarkEvent playbackmarkevent) {
        eventsink.send(1020, playbackmarkevent.getMark());
        // A mark reached while paused sends a false flag to the sink and resumes playback.
        if(playbackCtrl.isPaused()) {
            eventsink.sendFlag(BoolFlag.FALSE);
            playbackCtrl.resume();
        }
    }

    public void playItemReached(PlaybackPlayItemEvent playbackplayitemevent) {
        eventsink.send(1021, playbackplayitemevent.getPlayItem());
    }

    public PlaybackMarkForwarder(EventSink eventSink, PollingTimer eventsource) {
        eventsink = eventSink;
        playbackCtrl = eventsource;
    }

	private EventSink eventsink;
	private PollingTimer playbackCtrl;
	private static final Logger logger;

    static {
		logger = Logger.getLogger(PlaybackMarkForwarder.class);
	}
}
