package unnamed;

/**
 * Moves an object from where it is to the given position: the reverse of ComputeOffsetCommand.
 * Arguments: object id, end x, end y, duration ms, curve.
 */
public class AnimationStep extends ComputeOffsetCommand
{
    public AnimationStep(int id)
    {
        super(id);
    }

    public Status execute(ContextStore contextStore, Object[] args)
    {
        Status status = super.execute(contextStore, args);
        // Swaps start and end, so the object moves from where it is to the given position.
        if (status.getCode() == 0)
        {
            endX = startX;
            endY = startY;
            // The step values become the new start point.
            startX = stepX;
            startY = stepY;
        }
        return status;
    }
}
