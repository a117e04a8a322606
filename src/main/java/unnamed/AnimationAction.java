package unnamed;

/**
 * Slides an object horizontally from the given x to where it is. Arguments: object id, start x,
 * duration ms, curve.
 */
public class AnimationAction extends TimedMoveCommand
{
    public AnimationAction(int id)
    {
        super(id);
    }

    public Status execute(ContextStore context, Object[] parameters)
    {
        Status status = super.execute(context, parameters);
        // Only a successful parse is reshaped; a failed status is returned unchanged.
        if (status.getCode() == 0)
        {
            startX = startY;
            startY = endY;
            // Only x moves: a start x of 100 and an end x of 40 give deltaX 60.
            deltaX = Math.abs(startX - endX);
            deltaY = 0;
        }
        return status;
    }
}
