/*
 * Keeps at most one JMF player, read and swapped under lock. setSource turns the URL into a media
 * locator, closes any previous player, creates the new one, registers a PlayerEventListener and
 * starts realizing it. onRealized attaches the player to the volume control and prefetches it.
 * play, stop and isPlaying take the current player through getPlayer and do nothing, or report
 * false, when there is none. close clears the field under the lock and detaches and closes the old
 * player outside it.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.media.Controller;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;

import org.bluray.net.BDLocator;
import org.davic.net.InvalidLocatorException;

/**
 * A menu sound clip: a JMF player for a bd:// or file URL whose volume follows the global volume
 * control; start and end of playback are told to its Playable.
 */
public class SoundClip
{
    private static final Logger LOGGER = Logger.getLogger(SoundClip.class);
    private final Object lock = new Object();
    private final PlaybackControl2 volume;
    private final Playable playable;
    private Player player;

    public SoundClip(PlaybackControl2 volume, Playable playable)
    {
        this.volume = volume;
        this.playable = playable;
    }

    /**
     * Replaces the clip by the one at url; the new player is realized and prefetched in the
     * background.
     */
    public void setSource(String url) throws InvalidLocatorException, MalformedURLException
    {
        MediaLocator locator;
        // A bd: locator that BDLocator rejects throws before the old clip is closed; any other
        // string must parse as a java.net.URL.
        if (url.startsWith("bd:"))
        {
            locator = new MediaLocator(new BDLocator(url).toExternalForm());
        }
        else
        {
            locator = new MediaLocator(new URL(url));
        }
        // The old player is gone even if creating the new one then fails, leaving the clip with no
        // player.
        close();
        try
        {
            Player created = Manager.createPlayer(locator);
            created.addControllerListener(new PlayerEventListener(this, null));
            // The field is set before realize(), which in JMF returns at once and completes
            // asynchronously.
            synchronized (lock)
            {
                player = created;
            }
            created.realize();
        }
        catch (IOException e)
        {
            LOGGER.error("Unable to create sound player for " + url, e);
        }
        catch (NoPlayerException e)
        {
            LOGGER.error("Unable to create sound player for " + url, e);
        }
    }

    public void play()
    {
        Player current = getPlayer(this);
        if (current != null)
        {
            // Stopping and rewinding to time zero makes every play restart the clip from the
            // beginning.
            current.stop();
            current.setMediaTime(TimeUtil2.toTime(0));
            current.start();
        }
    }

    public void stop()
    {
        Player current = getPlayer(this);
        if (current != null)
        {
            current.stop();
        }
    }

    public boolean isPlaying()
    {
        Player current = getPlayer(this);
        return current != null && current.getState() == Controller.Started;
    }

    public void close()
    {
        Player old;
        // Only the swap is locked; detaching and closing run outside the lock.
        synchronized (lock)
        {
            old = player;
            player = null;
        }
        if (old != null)
        {
            volume.detachPlayer(old);
            old.close();
        }
    }

    void onRealized(Player realized)
    {
        // The volume control gets the player only once it is realized; prefetch then runs
        // asynchronously.
        volume.attachPlayer(realized);
        realized.prefetch();
    }

    void onStart()
    {
        playable.start();
    }

    void onEnd()
    {
        playable.stop();
    }

    static Object getLock(SoundClip clip)
    {
        return clip.lock;
    }

    static Player getPlayer(SoundClip clip)
    {
        synchronized (clip.lock)
        {
            return clip.player;
        }
    }

    static SoundClip getReadyHandler(SoundClip clip)
    {
        return clip;
    }

    static SoundClip getEventHandler(SoundClip clip)
    {
        return clip;
    }
}
