/*
 * Keeps one level and one mute flag, and pushes them to each attached player's gain control
 * whenever either changes or a player is attached. stop records which started players it halted,
 * so play restarts only those. The halted list is emptied by play and pruned by detach. All public
 * methods share the instance lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.media.Controller;
import javax.media.GainControl;
import javax.media.Player;

/**
 * The global volume of the menu sounds (level 0 to 100 and mute), applied to every attached
 * sound player.
 */
public class VolumeController implements PlaybackControl2
{
    private final List players = new ArrayList();
    private final List halted = new ArrayList();
    private int level = 100;
    private boolean muted;
    private Lifecycle2 renderer;

    /**
     * The renderer that calls play() and stop() when it flushes.
     */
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
     * Resumes the sounds that stop() halted.
     */
    public synchronized void play()
    {
        for (Iterator i = halted.iterator(); i.hasNext();)
        {
            ((Player) i.next()).start();
        }
        halted.clear();
    }

    /**
     * Halts every attached sound that is playing.
     */
    public synchronized void stop()
    {
        for (Iterator i = players.iterator(); i.hasNext();)
        {
            Player player = (Player) i.next();
            // Only players in the Started state are halted and remembered, so a sound that was
            // already stopped is not restarted by play.
            if (player.getState() == Controller.Started)
            {
                player.stop();
                halted.add(player);
            }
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
        // Removing the player from halted as well keeps play from restarting a detached player.
        halted.remove(player);
    }

    private void applyGain(Player player)
    {
        GainControl gain = player.getGainControl();
        if (gain != null)
        {
            // GainControl takes 0.0 to 1.0, so the percentage is divided by 100; e.g. level 40
            // gives 0.4. A player with no gain control keeps its own volume.
            gain.setLevel(level / 100.0f);
            gain.setMute(muted);
        }
    }
}
