/*
 * Keeps the splash painted while start-up runs. start registers a progress listener for each
 * hidden sprite and each label with the scaled progress source, schedules the frame sequences that
 * step on a timer, and queues a first repaint. Every change then goes through the repaint pool as
 * a RepaintTask. The static accessors hand the renderer, target, flag and pool to those helpers.
 * stop clears the flag, unregisters the listeners and ends the timer and pool.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Drives the splash while it is shown: progress sprites and fills follow the start-up progress,
 * animations step at their own period, and every change repaints the splash on one repaint
 * thread.
 */
public class Presenter
{

    private final Surface2 graphicsTarget;
    private final SplashRenderer renderer;
    private final ScaledRenderer progress;
    /**
     * True from start until stop; other classes reach it through getRepaintFlag.
     */
    private final AtomicFlag repaintFlag = new AtomicFlag(false);
    private final List listeners = new ArrayList();
    private volatile ThreadPool repaints;
    private Timer animations;

    public Presenter(Surface2 graphicsTarget, SplashRenderer renderer, ScaledRenderer progress)
    {
        this.graphicsTarget = graphicsTarget;
        this.renderer = renderer;
        this.progress = progress;
    }

    public synchronized void start()
    {
        repaintFlag.set(true);
        repaints = new ThreadPool(1, 1, 60000L, "SplashScreen");
        animations = new Timer();
        for (Iterator it = renderer.getHidden().iterator(); it.hasNext();)
        {
            listeners.add(new ProgressCallback(this, (SteppedSprite) it.next()));
        }
        for (Iterator it = renderer.getLabels().iterator(); it.hasNext();)
        {
            listeners.add(new FloatValueListener(this, (DirectionalSprite) it.next()));
        }
        for (Iterator it = listeners.iterator(); it.hasNext();)
        {
            progress.addListener((FloatListener) it.next());
        }
        for (Iterator it = renderer.getItems().iterator(); it.hasNext();)
        {
            final FrameSequence sequence = (FrameSequence) it.next();
            // A sequence with index 0 is not animated. For the others the index is both the first
            // delay and the period in milliseconds, e.g. 100 steps it every 100 ms.
            if (sequence.getIndex() > 0)
            {
                animations.scheduleAtFixedRate(new TimerTask()
                {
                    public void run()
                    {
                        // When advance returns false the task cancels itself, but it still queues
                        // one repaint so the last frame gets shown.
                        if (!sequence.advance())
                        {
                            cancel();
                        }
                        repaints.execute(new RepaintTask(Presenter.this, null));
                    }
                }, sequence.getIndex(), sequence.getIndex());
            }
        }
        repaints.execute(new RepaintTask(this, null));
    }

    public synchronized void stop()
    {
        repaintFlag.set(false);
        for (Iterator it = listeners.iterator(); it.hasNext();)
        {
            progress.removeListener((FloatListener) it.next());
        }
        listeners.clear();
        // animations is null only before the first start, so this skips shutting down a pool that
        // was never made.
        if (animations != null)
        {
            animations.cancel();
            repaints.shutdown();
        }
    }

    static SplashRenderer getRenderer(Presenter owner)
    {
        return owner.renderer;
    }

    static AtomicFlag getRepaintFlag(Presenter owner)
    {
        return owner.repaintFlag;
    }

    static Surface2 getGraphicsTarget(Presenter owner)
    {
        return owner.graphicsTarget;
    }

    /**
     * Both accessors return the same repaint pool.
     */
    static TaskExecutor getPlayer(Presenter owner)
    {
        return owner.repaints;
    }

    static TaskExecutor getHandler(Presenter owner)
    {
        return owner.repaints;
    }
}
