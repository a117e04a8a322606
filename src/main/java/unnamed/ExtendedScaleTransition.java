package unnamed;

/**
 * Scales a scalable object from one percentage to another about one of its anchors (ScaleAnchor
 * code). Arguments: object id, start percentage, end percentage, duration ms, curve, anchor.
 */
public class ExtendedScaleTransition extends ScaleBase
{
    public ExtendedScaleTransition(int id)
    {
        // Six int parameters, in the order execute reads them.
        super(21, new int[] { 21, 21, 21, 21, 21, 21 }, 1003, 2017);
        this.animationId = id;
    }

    public Status execute(ContextStore contextStore, Object[] args)
    {
        this.targetId = ((Integer)args[0]).intValue();
        this.startPercent = ((Integer)args[1]).intValue();
        this.endPercent = ((Integer)args[2]).intValue();
        this.durationMs = ((Integer)args[3]).intValue();
        this.curve = ((Integer)args[4]).intValue();
        // Fields are set before bind. The anchor and start size are applied only when bind returns
        // code 0.
        Status status = bind(contextStore);
        if (status.getCode() == 0)
        {
            this.control.setAnchor(ScaleAnchor.fromCode(((Integer)args[5]).intValue()));
            // Width and height start at the same percentage, so scaling begins uniform.
            this.control.setWidthPercent(this.startPercent);
            this.control.setHeightPercent(this.startPercent);
        }
        return status;
    }
}
