package unnamed;

/**
 * Scales a scalable object from its current width percentage to the given one. Arguments:
 * object id, end percentage, duration ms, curve.
 */
public class ScaleTransition extends ScaleBase
{
    public ScaleTransition(int id)
    {
        super(21, new int[] { 21, 21, 21, 21 }, 1003, 2019);
        this.animationId = id;
    }

    public Status execute(ContextStore contextStore, Object[] args)
    {
        this.targetId = ((Integer)args[0]).intValue();
        this.endPercent = ((Integer)args[1]).intValue();
        this.durationMs = ((Integer)args[2]).intValue();
        this.curve = ((Integer)args[3]).intValue();
        // On success the start is the control's current width percentage; height is not read, and
        // on failure startPercent keeps its previous value.
        Status status = bind(contextStore);
        if (status.getCode() == 0)
        {
            this.startPercent = this.control.getWidthPercent();
        }
        return status;
    }
}
