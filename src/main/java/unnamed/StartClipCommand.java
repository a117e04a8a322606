/*
 * Starts a fade on a visual element. execute stores the target id, duration and curve, makes a
 * hidden target visible and queues a render for it, and sets alpha to 255. Each update call then
 * picks the fade routine by curve.
 */
package unnamed;

/**
 * Fade effect that shows its target and starts it at alpha 255, then runs it toward 0.
 * Arguments: object id, duration ms, curve.
 */
public class StartClipCommand extends FadeEffect
{
    private final MessageQueue messageQueue;

    public StartClipCommand(int animationId, MessageQueue queue)
    {
        super(21, new int[] { 21, 21, 21 }, 1001, 2000);
        setAnimationId(animationId);
        messageQueue = queue;
    }

    public Status execute(ContextStore store, Object[] params)
    {
        setTargetId(((Integer)params[0]).intValue());
        setDurationMs(((Integer)params[1]).intValue());
        setCurve(((Integer)params[2]).intValue());
        target = (AbstractVisual)store.getElement(getTargetId());
        if (target == null)
        {
            // A missing element returns -1100 and leaves target null.
            return new IntStatus(-1100);
        }
        if (!target.isVisible())
        {
            target.setVisible(true);
            messageQueue.handle(new RenderAction(target));
        }
        target.setAlpha(255);
        // An overlay that is not cached also gets the 255 alpha through propagateAlpha.
        if (target instanceof CachedOverlay && !((CachedOverlay)target).isCached())
        {
            ((CachedOverlay)target).propagateAlpha(255);
        }
        return new IntStatus(0);
    }

    public void update(long time)
    {
        // Curves 1 to 3 use applyFadeIn and curve 0 applyFadeOut; any other curve finishes the
        // effect at once with alpha left at 255.
        if (getCurve() == 1 || getCurve() == 2 || getCurve() == 3)
        {
            applyFadeIn(messageQueue, this, time);
        }
        else if (getCurve() == 0)
        {
            applyFadeOut(messageQueue, this, time);
        }
        else
        {
            setFinished(true);
        }
    }
}
