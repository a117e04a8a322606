/*
 * Batches display and still-image work as six pending bits. Callers set the bits, and flush later
 * carries them out in bit order, so within one flush play and stop run before the image is set,
 * erased and drawn and the clock is sent. Bits are set through start, stop, and the attach,
 * change, visibility and detach notices for the single tracked still widget. flush does nothing
 * until markDraw has been called. After cancel, flush clears the bits without acting on them but
 * still calls the listener and repaints.
 */
package unnamed;

import java.util.BitSet;

public class StillRenderer implements Lifecycle2
{
    /**
     * Each instance holds its own set of pending actions. Bit 0 plays, 1 stops, 2 sets
     * the image, 3 erases, 4 draws, 5 sends the clock.
     */
    private final BitSet dirtyFlags = new BitSet(6);
    /**
     * Starts true; cancel sets it to false, after which flush discards every pending bit.
     */
    private final AtomicFlag ticker = new AtomicFlag(true);
    protected final PlaybackControl2 display;
    protected final Surface stillPainter;
    protected final Surface2 screen;
    protected final Handler eventSink;
    protected final ContextStore clock;
    private Clock2 listener;
    private static final Logger logger = Logger.getLogger(StillRenderer.class);
    /**
     * Set by markDraw and never reset here, so once it is set, every flush goes on to act.
     */
    private boolean pending = false;
    private SliderWidget still;
    public StillRenderer(PlaybackControl2 display, Surface stillPainter, Surface2 screen,
            Handler eventSink, ContextStore clock)
    {
        this.display = display;
        this.stillPainter = stillPainter;
        this.screen = screen;
        this.eventSink = eventSink;
        this.clock = clock;
    }
    @Override
    public void attachToDisplay()
    {
        display.setListener(this);
    }
    /**
     * This sets bit 0, which plays the display; stop sets bit 1, which stops it.
     */
    public final synchronized void start()
    {
        dirtyFlags.set(0);
    }
    public final synchronized void stop()
    {
        dirtyFlags.set(1);
    }
    public void markDraw()
    {
        pending = true;
    }
    public final synchronized void attachStill(SliderWidget widget)
    {
        // Attaching the same widget again throws, while attaching a different one replaces the
        // current still.
        if (this.still == widget)
        {
            throw new IllegalStateException("Same VideoStill added twice!");
        }
        this.still = widget;
        // A new still needs all four steps: set the image, erase, draw and send the clock.
        dirtyFlags.set(2);
        dirtyFlags.set(3);
        dirtyFlags.set(4);
        dirtyFlags.set(5);
    }
    public final synchronized void stillVisibilityChanged(SliderWidget widget)
    {
        if (still != widget)
        {
            throw new IllegalStateException("Notified that a VideoStill's visibility was changed, but it wasn't previously known.");
        }
        // A selected widget is drawn and an unselected one erased; either way the clock is sent.
        if (widget.isSelected())
        {
            dirtyFlags.set(4);
        }
        else
        {
            dirtyFlags.set(3);
        }
        dirtyFlags.set(5);
    }
    public final synchronized void stillChanged(SliderWidget widget)
    {
        if (still != widget)
        {
            throw new IllegalStateException("Notified that a VideoStill was changed, but it wasn't previously known.");
        }
        dirtyFlags.set(2);
        dirtyFlags.set(3);
        dirtyFlags.set(4);
        dirtyFlags.set(5);
    }
    public synchronized void detachStill(SliderWidget widget)
    {
        if (still != widget)
        {
            throw new IllegalStateException("Notified that a VideoStill was removed, but it wasn't previously known.");
        }
        // Detaching leaves bit 4 alone, so the flush sets a null image and erases but does not
        // draw unless bit 4 was already set.
        still = null;
        dirtyFlags.set(2);
        dirtyFlags.set(3);
        dirtyFlags.set(5);
    }
    public final synchronized void flush()
    {
        if (!pending)
        {
            return;
        }
        // Each handled bit is cleared only after its action returns, so an action that throws
        // leaves its own bit and all later bits set for the next flush.
        for (int i = 0; i < 6; i++)
        {
            if (!(ticker.get()))
            {
                dirtyFlags.clear(i);
                continue;
            }
            if (dirtyFlags.get(i))
            {
                switch (i)
                {
                    case 0:
                        display.play();
                        break;
                    case 1:
                        display.stop();
                        break;
                    case 2:
                        {
                            Image2 stillImage = (still != null) ? still.getSurface() : null;
                            stillPainter.setImage(stillImage);
                        }
                        break;
                    case 3:
                        stillPainter.erase();
                        break;
                    case 4:
                        stillPainter.draw(false);
                        break;
                    case 5:
                        sendClock();
                        break;
                }
                dirtyFlags.clear(i);
            }
        }
        if (listener != null)
        {
            listener.applyPendingScale();
        }
        // The listener step and the repaint run on every flush that passes the pending check, even
        // when no bit was set.
        screen.paint();
    }
    private void sendClock()
    {
        // Wraps the clock store's root element in an ElementHolder and hands it to the event sink.
        eventSink.handle(new ElementHolder(clock.getRoot()));
    }
    @Override
    public void cancel()
    {
        ticker.set(false);
    }
    @Override
    public void setListener(Clock2 listener)
    {
        this.listener = listener;
    }
}
