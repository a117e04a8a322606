package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.media.GainControl;
import javax.media.Player;

/**
 * The global volume of the menu sounds (level 0 to 100 and mute), applied to every attached
 * sound player.
 */
public class VolumeController implements PlaybackControl2
{
    private final List players = new ArrayList();
    private int level = 100;
    private boolean muted;
    private Lifecycle2 renderer;

    public synchronized void setListener(Lifecycle2 renderer)
    {
        this.renderer = renderer;
    }

    public synchronized void setLevel(int level)
    {
        this.level = level;
        for (Iterator i = players.iterator(); i.hasNext();)
        {
            applyGain((Player) i.next());
        }
    }

    public synchronized void setMuted(boolean muted)
    {
        this.muted = muted;
        for (Iterator i = players.iterator(); i.hasNext();)
        {
            applyGain((Player) i.next());
        }
    }

    /**
     * Starts every attached sound again.
     */
    public synchronized void play()
    {
        for (Iterator i = players.iterator(); i.hasNext();)
        {
            ((Player) i.next()).start();
        }
    }

    /**
     * Stops every attached sound.
     */
    public synchronized void stop()
    {
        for (Iterator i = players.iterator(); i.hasNext();)
        {
            ((Player) i.next()).stop();
        }
    }

    public synchronized void attachPlayer(Player player)
    {
        players.add(player);
        applyGain(player);
    }

    public synchronized void detachPlayer(Player player)
    {
        players.remove(player);
    }

    private void applyGain(Player player)
    {
        GainControl gain = player.getGainControl();
        if (gain != null)
        {
            gain.setLevel(level / 100.0f);
            gain.setMute(muted);
        }
    }
}
