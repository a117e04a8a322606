package unnamed;

import java.awt.Dimension;

import javax.media.GainControl;
import javax.media.Player;
import javax.tv.media.AWTVideoSizeControl;

/**
 * The video ("display") object of a screen: plays the video assigned to it (event 3085) through
 * its player and gives scripts its playback properties and methods. The picture settings the
 * platform has no control for are kept as given where scripts read them back.
 */
public class PlaybackController2 extends BaseElement implements SeekListener
{
    private final Clock2 player;
    private final boolean stopped;
    private int brightness;
    private int noiseReduction;
    private int whiteLevel;
    private int hue;
    private int saturation;
    private int sharpness;
    private int tint;
    private int gamma;
    private boolean deinterlace;

    public PlaybackController2(ObjectState state, int id, Clock2 player, FontTable fontTable, KeyPredicate predicate)
    {
        super(12, id, predicate);
        this.player = player;
        // Copied once, so a later change to the record state does not affect this object.
        this.stopped = state.stopped;
    }

    public Clock2 getValue()
    {
        return player;
    }

    /**
     * Event 3085 assigns the video, which then plays unless the screen's record says stopped; the
     * no-resource source removes it.
     */
    public void onSeek(EventSource source, int id)
    {
        if (id != 3085)
        {
            return;
        }
        // The no-resource source is checked first, so only a real resource reaches the StyleEntry
        // cast below.
        if (NoResourceImpl.INSTANCE.equals(source))
        {
            media().setVideoInfo(null);
        }
        else
        {
            media().setVideoInfo((StyleEntry) source);
            // Only assigning a video can start playback. Removing one never resumes.
            if (!stopped)
            {
                media().resume();
            }
        }
    }

    /**
     * The object is discarded: its player is released and its work queue shut down.
     */
    public void reset()
    {
        super.reset();
        media().fireReady();
    }

    /**
     * Sets the media time in ms that playback starts from.
     */
    public void setMediaTime(int millis)
    {
        media().setStartTime(millis);
    }

    /**
     * Seeks to a media time in ms.
     */
    public void seekMillis(int millis)
    {
        media().setVolume(millis);
    }

    /**
     * Sets the end time in ms.
     */
    public void setLength(int millis)
    {
        media().setEndTime(millis);
    }

    /**
     * Closes the player; the next start plays from the stored positions.
     */
    public void closePlayer()
    {
        media().pausePlayback();
    }

    /**
     * The rate in thousandths (1000 normal play, 0 paused or stopped), as event 1007 reports it.
     */
    public int getPlayState()
    {
        // Rate 1.0 gives 1000 and 0.5 gives 500. Rounding turns 0.9995 into 1000.
        return Math.round(player.getRate() * 1000.0f);
    }

    public int getDuration()
    {
        // Converts seconds to rounded ms, so 12.3456 s gives 12346. Returns 0 when the player has
        // no duration.
        return player.hasDuration() ? Math.round(player.getDurationSeconds() * 1000.0f) : 0;
    }

    /**
     * Skips to a play item.
     */
    public void selectTrack(int item)
    {
        player.setAngle(item);
    }

    public int getStartTime()
    {
        return player.getStartTime();
    }

    /**
     * Seeks to a media time in ms.
     */
    public void setPosition(int millis)
    {
        media().setVolume(millis);
    }

    /**
     * The media time in ms, or the time saved when playback was stopped.
     */
    public int getPosition()
    {
        return player.getCurrentTime();
    }

    /**
     * The live media time in ms.
     */
    public int getCurrentTime()
    {
        return media().getMediaTimeMillis();
    }

    public void setMuted(boolean muted)
    {
        GainControl gain = primaryGain();
        // Without controls the mute request is ignored, and isMuted then reports false.
        if (gain != null)
        {
            gain.setMute(muted);
        }
    }

    public boolean isMuted()
    {
        GainControl gain = primaryGain();
        return gain != null && gain.getMute();
    }

    public void setDeinterlace(boolean deinterlace)
    {
        this.deinterlace = deinterlace;
    }

    public int getDisplayMode()
    {
        // Deinterlacing is reported as display mode 1, otherwise 0.
        return deinterlace ? 1 : 0;
    }

    public void setBrightness(int value)
    {
        brightness = value;
    }

    public int getBrightness()
    {
        return brightness;
    }

    public void setNoiseReduction(int value)
    {
        noiseReduction = value;
    }

    public int getNoiseReduction()
    {
        return noiseReduction;
    }

    public void setWhiteLevel(int value)
    {
        whiteLevel = value;
    }

    public int getAlpha()
    {
        return whiteLevel;
    }

    /**
     * Nothing reads the sharpness level back, so it is not kept.
     */
    public void setSharpnessLevel(int value)
    {
    }

    /**
     * The width of the playing video as the player decodes it; 0 without a player.
     */
    public int getVideoWidth()
    {
        Dimension size = sourceSize();
        return size == null ? 0 : size.width;
    }

    /**
     * Nothing reads the black level back, so it is not kept.
     */
    public void setBlackLevel(int value)
    {
    }

    /**
     * The height of the playing video as the player decodes it; 0 without a player.
     */
    public int getVideoHeight()
    {
        Dimension size = sourceSize();
        return size == null ? 0 : size.height;
    }

    public void setHue(int value)
    {
        hue = value;
    }

    public int getHue()
    {
        return hue;
    }

    public void setSaturation(int value)
    {
        saturation = value;
    }

    public int getSaturation()
    {
        return saturation;
    }

    public void setSharpness(int value)
    {
        sharpness = value;
    }

    public int getSharpness()
    {
        return sharpness;
    }

    public void setTint(int value)
    {
        tint = value;
    }

    public int getTint()
    {
        return tint;
    }

    public void setGamma(int value)
    {
        gamma = value;
    }

    public int getGamma()
    {
        return gamma;
    }

    private BluRayPlayer media()
    {
        // Requires that the player passed in be a BluRayPlayer. Otherwise every media call throws
        // ClassCastException.
        return (BluRayPlayer) player;
    }

    private Dimension sourceSize()
    {
        Player current = media().player;
        // A missing player or a missing size control gives null, which the size getters turn into
        // 0.
        AWTVideoSizeControl control = current == null ? null
                : (AWTVideoSizeControl) current.getControl("javax.tv.media.AWTVideoSizeControl");
        return control == null ? null : control.getSourceVideoSize();
    }

    private GainControl primaryGain()
    {
        PlayerControls controls = media().getControls();
        // Null when the player has no controls, so the mute calls then do nothing.
        return controls == null ? null : controls.getPrimaryGainControl();
    }
}
