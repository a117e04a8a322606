package unnamed;

/**
 * A uniform scale of a scalable object from startPercent to endPercent over getDurationMs() ms.
 */
abstract class ScaleBase extends Tween
{
    /** The start percentage. */
    protected int startPercent;

    /** The end percentage. */
    protected int endPercent;

    protected PlayerControl control;

    private static final Logger LOG = Logger.getLogger(ScaleBase.class);

    public ScaleBase(int code, int[] parameterTypes, int category, int kind)
    {
        super(code, parameterTypes, category, kind);
    }

    /** Binds the object whose id is in targetId; -1100 when it is missing or not scalable. */
    protected Status bind(ContextStore contextStore)
    {
        BaseElement scaleable = contextStore.getElement(targetId);
        // instanceof also rejects null, so a missing id and an unscalable object both give -1100.
        if (!(scaleable instanceof PlayerControl))
        {
            LOG.warn("Object " + targetId + " not found or not scalable, ignoring");
            return new IntStatus(-1100);
        }
        control = (PlayerControl)scaleable;
        return new IntStatus(0);
    }

    /** Curve 0 eases, 1 to 3 are linear, and any other curve finishes at once. */
    public void update(long time)
    {
        if (getCurve() == 0)
        {
            animateEase(this, time);
        }
        else if (getCurve() >= 1 && getCurve() <= 3)
        {
            animateLinear(this, time);
        }
        else
        {
            // An unknown curve leaves the object at its current scale and ends the tween without
            // setting the end value.
            setFinished(true);
        }
    }

    /** Scales in proportion to the time passed; e.g. 50 to 150 at 250 of 1000 ms gives 75. */
    protected static void animateLinear(ScaleBase scale, long time)
    {
        // At or past the duration the end value is set exactly, so rounding never leaves it short.
        // With time 0 or more, a zero duration finishes here before any division.
        if (time >= scale.getDurationMs())
        {
            finish(scale);
            return;
        }
        // The product is taken in long before dividing, so the fraction is not lost to integer
        // division and large spans do not overflow int.
        scaleTo(scale, scale.startPercent + (int)((scale.endPercent - scale.startPercent) * time / scale.getDurationMs()));
    }

    /** Scales along the fixed-point ease curve. */
    protected static void animateEase(ScaleBase scale, long time)
    {
        if (time >= scale.getDurationMs())
        {
            finish(scale);
            return;
        }
        scaleTo(scale, interpolateFixed(scale.startPercent, scale.endPercent, time, scale.getDurationMs()));
    }

    private static void finish(ScaleBase scale)
    {
        scaleTo(scale, scale.endPercent);
        scale.setFinished(true);
    }

    private static void scaleTo(ScaleBase scale, int percent)
    {
        // Width and height get the same percent, which keeps the scale uniform.
        scale.control.setWidthPercent(percent);
        scale.control.setHeightPercent(percent);
    }
}
