/*
 * Fade animation driven by three integer parameters: target id, duration in ms and curve. execute
 * sets up the target; update then fades it in for curves 1 to 3 and out for curve 0, and finishes
 * at once for any other curve.
 */
package unnamed;

/**
 * Fade effect that shows its target and starts it fully transparent.
 */
public class SeekAction extends FadeEffect {

    private MessageQueue messageQueue;

    private static final int[] paramTypes = new int[]{
        21,
        21,
        21,
    };

    public SeekAction(final int animationId, final MessageQueue queue) {
        super(21, paramTypes, 1001, 2002);
        setAnimationId(animationId);
        messageQueue = queue;
    }

    public Status execute(final ContextStore store, final Object[] params) {
        setTargetId(((Integer)params[0]).intValue());
        setDurationMs(((Integer)params[1]).intValue());
        setCurve(((Integer)params[2]).intValue());

        target = (AbstractVisual)store.getElement(getTargetId());

        // -1100 means no element has the target id; in that case nothing about the target is
        // changed.
        if(target == null)
            return new IntStatus(-1100);

        final RenderAction action = new RenderAction(target);

        // The RenderAction is posted only when visibility actually changes, not on every execute.
        if(!target.isVisible()) {
            target.setVisible(true);
            messageQueue.handle(action);
        }

        target.setAlpha(0);

        try {
            // A CachedOverlay that is not cached also gets alpha 0 passed on through
            // propagateAlpha.
            if(target instanceof CachedOverlay) {
                final CachedOverlay cached = (CachedOverlay)target;

                if(cached != null) {
                    if(!cached.isCached()) {
                        cached.propagateAlpha(0);
                    }
                }
            }

        } catch(Throwable t) {
            // Any error during propagation still reports status 0, because the target's own alpha
            // has already been set.
            return new IntStatus(0);
        }


        return new IntStatus(0);
    }

    public void update(final long timeLeft) {
        if(getCurve() == 1 || getCurve() == 2 || getCurve() == 3) {
            applyFadeIn(messageQueue, this, timeLeft);
        } else if(getCurve() == 0) {
            applyFadeOut(messageQueue, this, timeLeft);
        } else {
            setFinished(true);
        }

    }


}
