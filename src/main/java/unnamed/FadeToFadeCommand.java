/*
 * Starts a fade on a display element. execute reads five integer arguments: target id, start
 * alpha, end alpha, duration and curve. It clamps both alphas to 0..255, applies the start alpha
 * to the target, and if the target was hidden, makes it visible and queues a render action on the
 * message queue. Each later update passes the elapsed time to FadeEffect.applyRange together with
 * this command.
 */
package unnamed;

public class FadeToFadeCommand extends FadeEffect {
    private MessageQueue effect;
    private static final int[] paramTypes = {21, 21, 21, 21, 21};

    public FadeToFadeCommand(int animationId, MessageQueue effect) {
        this(animationId, effect, 2003);
    }

    protected FadeToFadeCommand(int animationId, MessageQueue effect, int kind) {
        super(21, paramTypes, 1001, kind);
        this.animationId = animationId;
        this.effect = effect;
    }

    public Status execute(ContextStore contextStore, Object[] args) {
        targetId = ((Integer)args[0]).intValue();
        startAlpha = ((Integer)args[1]).intValue();
        endAlpha = ((Integer)args[2]).intValue();
        this.durationMs = ((Integer)args[3]).intValue();
        curve = ((Integer)args[4]).intValue();

        // Out-of-range levels are clamped with a warning, so 300 becomes 255 and -5 becomes 0; the
        // end level below is handled the same way.
        if (startAlpha > 255) {
            LogFacade.logWarning("fadeToFade: \"startTransLevel\" > 255. Setting to 255.");
            startAlpha = 255;
        }
        else if (startAlpha < 0) {
            LogFacade.logWarning("fadeToFade: \"startTransLevel\" < 0. Setting to 0.");
            startAlpha = 0;
        }
        if (endAlpha > 255)
        {
            LogFacade.logWarning("fadeToFade: \"endTransLevel\" > 255. Setting to 255.");
            endAlpha = 255;
        }
        else if (endAlpha < 0)
        {
            LogFacade.logWarning("fadeToFade: \"endTransLevel\" < 0. Setting to 0.");
            endAlpha = 0;
        }
        // An id that does not resolve gives status -1100 and nothing is changed.
        target = (AbstractVisual) contextStore.getElement(targetId);
        if (target == null)
            return new IntStatus(-1100);

        target.setAlpha(startAlpha);
        try
        {
            // For an overlay that is not yet cached, the start alpha is also propagated. Any error
            // there is ignored so the fade still starts.
            if ((target instanceof CachedOverlay))
            {
                CachedOverlay cachedObject = (CachedOverlay)target;
                if ((cachedObject != null) && (!cachedObject.isCached())) {
                    cachedObject.propagateAlpha(startAlpha);
                }
            }
        }
        catch (Throwable t)
        {
        }
        RenderAction action = new RenderAction(target);
        // A target that is already visible is not queued again.
        if (!this.target.isVisible())
        {
            this.target.setVisible(true);
            this.effect.handle(action);
        }
        return new IntStatus(0);
    }

    public void update(long time) {
        FadeEffect.applyRange(this.effect, this, time);
    }
}
