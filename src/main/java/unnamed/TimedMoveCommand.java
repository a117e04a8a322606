/*
 * Captures a target element's current position as the end point and takes the start y from the
 * second argument; update then picks a stepping routine by curve code.
 */
package unnamed;

/**
 * Sets up a move of an object and steps it each frame using the easing curve of its last argument.
 */
public class TimedMoveCommand extends Transition
{

    private static final int[] paramTypes = new int[]
        {
            21, 21, 21, 21
        };;

    public TimedMoveCommand(final int animationId)
    {
        super(21, paramTypes,
            1002, 2023);
        this.animationId = animationId;
    }

    @Override
    public Status execute(final ContextStore context, final Object[] parameters)
    {
        targetId = (Integer) parameters[0];

        target = (AbstractVisual) context.getElement(targetId);

        if (target == null)
        {
            // -1100 is returned when no element has the given id.
            return new IntStatus(-1100);
        }

        endX = target.getX();
        endY = target.getY();

        startX = target.getX();
        // Only y comes from the arguments; startX equals endX here, so deltaX is 0. Example: a
        // target at (100, 50) with argument 300 gives startY 300, endY 50 and deltaY 250.
        startY = (Integer) parameters[1];

        durationMs = (Integer) parameters[2];
        curve = (Integer) parameters[3];

        // Stepping starts from the end position, not the start.
        stepX = endX;
        stepY = endY;

        deltaX = Math.abs(startX - endX);
        deltaY = Math.abs(startY - endY);
        return new IntStatus(0);
    }

    public void update(final long time)
    {
        if ((getCurve()) == 1)
        {
            animateLinear(this, time);
        }
        else if ((getCurve()) == 0)
        {
            animateEase(this, time);
        }
        else if ((getCurve()) == 2)
        {
            animate(this, time, false);
        }
        else if ((getCurve()) == 3)
        {
            animate(this, time, true);
        }
        else
        {
            // Curve codes other than 0 to 3 mark the transition finished at once.
            setFinished(true);
        }
    }

}
