package unnamed;

/**
 * A move of a visual from (startX, startY) to (endX, endY) over getDurationMs() ms.
 */
abstract class Transition extends Tween
{
    protected int startX;
    protected int startY;
    protected int endX;
    protected int endY;

    /** The position set by the last step. */
    protected int stepX;
    protected int stepY;

    /** The distance to cover on each axis. */
    protected int deltaX;
    protected int deltaY;

    public Transition(int code, int[] parameterTypes, int category, int kind)
    {
        super(code, parameterTypes, category, kind);
    }

    /**
     * Moves in proportion to the time passed; e.g. from 10 to 110 at 250 of 1000 ms gives 35.
     */
    protected static void animateLinear(Transition move, long time)
    {
        // At or past the duration the visual is placed exactly on the end, so truncation never
        // leaves it short.
        if (time >= move.getDurationMs())
        {
            finish(move);
            return;
        }
        double factor = time / (double)move.getDurationMs();
        // The direction comes from end against start; e.g. from 110 to 10 at 250 of 1000 ms with
        // deltaX 100 gives 85.
        int x = move.endX >= move.startX ? move.startX + (int)(factor * move.deltaX)
            : move.startX - (int)(factor * move.deltaX);
        int y = move.endY >= move.startY ? move.startY + (int)(factor * move.deltaY)
            : move.startY - (int)(factor * move.deltaY);
        moveTo(move, x, y);
    }

    /** Moves along the fixed-point ease curve. */
    protected static void animateEase(Transition move, long time)
    {
        if (time >= move.getDurationMs())
        {
            finish(move);
            return;
        }
        moveTo(move, interpolateFixed(move.startX, move.endX, time, move.getDurationMs()),
            interpolateFixed(move.startY, move.endY, time, move.getDurationMs()));
    }

    /** Moves along the cubic ease-in curve, or the fixed-point ease-in-out curve when inOut. */
    protected static void animate(Transition move, long time, boolean inOut)
    {
        if (time >= move.getDurationMs())
        {
            finish(move);
            return;
        }
        // Read once and passed to both axes.
        int duration = move.getDurationMs();
        if (inOut)
        {
            moveTo(move, interpolateFixedInOut(move.startX, move.endX, time, duration),
                interpolateFixedInOut(move.startY, move.endY, time, duration));
        }
        else
        {
            // The curve value is truncated to whole pixels.
            moveTo(move, (int)easeInCubic(move.startX, move.endX, time, duration),
                (int)easeInCubic(move.startY, move.endY, time, duration));
        }
    }

    private static void finish(Transition move)
    {
        moveTo(move, move.endX, move.endY);
        // Marked finished only after the final position is set.
        move.setFinished(true);
    }

    private static void moveTo(Transition move, int x, int y)
    {
        // The step is recorded first, so stepX and stepY always match what the target was given.
        move.stepX = x;
        move.stepY = y;
        move.getTarget().setX(x);
        move.getTarget().setY(y);
    }
}
