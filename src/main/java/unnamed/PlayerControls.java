/*
 * Wraps one JMF Controller and gets its Blu-ray controls by passing it to the lookup methods
 * inherited from BlurayControls. Primary audio and subtitle streams are selected only once the
 * controller has reached at least the Prefetched state, and earlier calls are ignored. Negative
 * stream numbers are raised to 0. Stream 0 selects the default language for audio and leaves
 * subtitles unchanged. Errors from the controls are logged, not thrown.
 */
package unnamed;

import javax.media.Controller;

import org.bluray.media.AngleControl;
import org.bluray.media.AudioControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.PrimaryGainControl;
import org.bluray.media.SecondaryAudioControl;
import org.bluray.media.SecondaryGainControl;
import org.bluray.media.StreamNotAvailableException;
import org.bluray.media.SubtitlingControl;
import org.davic.media.NotAuthorizedException;

import com.taldenia.client.bluray.BlurayControls;

public class PlayerControls extends BlurayControls {

    private static final Logger log = Logger.getLogger(PlayerControls.class);

    private Controller controller;

    public PlayerControls(final Controller player) {
        controller = player;
    }

    public AngleControl getAngleControl() {
        return getAngleControl(controller);
    }

    public PiPControl getPiPControl() {
        return getPiPControl(controller);
    }

    public PlaybackControl getPlaybackControl() {
        return getPlaybackControl(controller);
    }

    public PrimaryAudioControl getPrimaryAudioControl() {
        return getPrimaryAudioControl(controller);
    }

    public SecondaryAudioControl getSecondaryAudioControl() {
        return getSecondaryAudioControl(controller);
    }

    public SecondaryGainControl getSecondaryGainControl() {
        return getSecondaryGainControl(controller);
    }

    public PrimaryGainControl getPrimaryGainControl() {
        return getPrimaryGainControl(controller);
    }

    public SubtitlingControl getSubtitlingControl() {
        return getSubtitlingControl(controller);
    }

    public final PlayListChangeControl getPlayListChangeControl() {
        return getPlayListChangeControl(controller);
    }

    public void setPrimaryAudioStream(final int stream) {
        try {
            // Before Prefetched the choice is dropped rather than queued, so a caller has to set
            // it again once the player is ready.
            if(isPlaying()) {
                // Example: stream -3 becomes 0 and selects the default audio language; stream 2
                // selects stream number 2.
                selectAudioStream(Math.max(0, stream));
            }
        } catch(NotAuthorizedException e) {
            // Both exceptions are only logged, so the caller cannot tell whether the stream
            // changed.
            log.error("Error setting primary audio stream " + stream + ":", e);
        } catch(StreamNotAvailableException e) {
            log.error("Error setting primary audio stream " + stream + ":", e);
        }
    }

    private void selectAudioStream(final int stream) throws StreamNotAvailableException, NotAuthorizedException {
        if(stream > 0) {
            AudioControl control = (AudioControl)getPrimaryAudioControl(controller);
            control.selectStreamNumber(stream);

        } else {
            AudioControl audioControl = (AudioControl)getPrimaryAudioControl(controller);
            audioControl.selectDefaultLanguage();
        }
    }

    /**
     * Set the subtitling stream number to be currently active.
     */
    public void setSubtitleStream(int stream) {
        if(isPlaying()) {
            selectSubtitleStream(Math.max(0, stream));
        }
    }

    protected boolean isPlaying() {
        int state = controller.getState();
        // JMF controller states are ordered constants, so this also counts the Started state.
        return state >= Controller.Prefetched;
    }

    private void selectSubtitleStream(final int stream) {
        try {
            final SubtitlingControl control = getSubtitlingControl(controller);
            // Stream 0 leaves the current subtitle stream as it is; audio instead falls back to
            // the default language.
            if(stream > 0) {
                control.selectStreamNumber(stream);
            }
        } catch(StreamNotAvailableException e) {
            log.warn("MediaPlayer.updateSubtitleStream(" + stream + "): stream not available");
        }
    }
}
