/*
 * Tween that animates the last two bounds values of a visual element while keeping its current x
 * and y. execute reads nine integer parameters, looks up the target, and places it at the origin
 * with the start values. update is then called with a time measured against the duration and moves
 * the values toward the end values along the chosen curve. Once the time reaches the duration, the
 * end values are applied and the effect is marked finished.
 */
package unnamed;

public class ResizeEffect extends Tween {

    private int originX;
    private int originY;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int lastX;
    private int lastY;

    /**
     * Nine entries, one for each parameter that execute reads, all with the same type code.
     */
    private static final int[] paramTypes = new int[]{
        21,
        21,
        21,
        21,
        21,
        21,
        21,
        21,
        21
    };

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getEndX() {
        return endX;
    }

    public int getEndY() {
        return endY;
    }

    public ResizeEffect(int animationId) {
        // Uses the shared nine-entry type list and kind 2024; the protected constructor lets a
        // subclass pass its own.
        this(animationId, paramTypes, 2024);
    }

    protected ResizeEffect(int animationId, int[] types, int kind) {
        super(21, types, 1004, kind);
        setAnimationId(animationId);
    }

    /**
     * The first parameter is the target id, also used to look up the target
     * in the store. Returns -1100 when no element has that id.
     */
    public Status execute(ContextStore store, Object[] params) {
        // Parameter order: target id, origin x and y, start values, end values, duration in ms,
        // curve. Each must be an Integer, or the cast fails.
        setTargetId(((Integer)params[0]).intValue());
        originX = ((Integer)params[1]).intValue();
        originY = ((Integer)params[2]).intValue();
        startX = ((Integer)params[3]).intValue();
        startY = ((Integer)params[4]).intValue();
        endX = ((Integer)params[5]).intValue();
        endY = ((Integer)params[6]).intValue();
        setDurationMs(((Integer)params[7]).intValue());
        setCurve(((Integer)params[8]).intValue());
        AbstractVisual visual = (AbstractVisual)store.getElement(getTargetId());
        setTarget(visual);

        // The parameters are stored before the lookup, so they stay set even when -1100 is
        // returned.
        if(getTarget() == null)
            return new IntStatus(-1100);

        lastY = startY;
        lastX = startX;

        // The start values are applied here, before the first update.
        getTarget().setBounds(originX, originY, startX, startY);
        return new IntStatus(0);
    }

    public void update(long time) {
        // Curve 0 is linear, 1 uses interpolateFixed, 2 uses easeInCubic and 3 uses
        // interpolateFixedInOut; any other value finishes at once without changing bounds.
        if (getCurve() == 1) {
            advanceEased(this, time);
        } else if (getCurve() == 0) {
            advanceLinear(this, time);
        } else if (getCurve() == 2) {
            advanceInterpolated(this, time, false);
        } else if (getCurve() == 3) {
            advanceInterpolated(this, time,true);
        } else {
            setFinished(true);
        }
    }

    private static int advanceLinear(ResizeEffect effect, long time) {
        int duration = effect.getDurationMs();
        int ex = effect.getEndX();
        int ey = effect.getEndY();
        
        int sx = effect.getStartX();
        int sy = effect.getStartY();
        
        AbstractVisual visual = effect.getTarget();
        // Example: with duration 1000, start 100, end 300 and time 250, the factor is 0.25 and the
        // step is 50, giving 150; with end 50 instead, the step 12.5 truncates to 12 and the value
        // falls to 88.
        double factor = (time) / (double)duration;
        double length_x = factor * Math.abs(ex - sx);
        double length_y = factor * Math.abs(ey - sy);

        if (visual == null) {
            return 0;
        }

        // With a duration of 0, any time of 0 or more finishes at the first update.
        if ((int)time >= duration) {
            // The end values are applied only when both are non-negative, but the effect finishes
            // either way.
            if(ex >= 0 && ey >= 0)
                visual.setBounds(visual.getRawBounds().x, visual.getRawBounds().y, ex, ey);
            effect.setFinished(true);
            return 1;
        }

        // The distance is truncated to int on each frame, so intermediate values round toward the
        // start value.
        int y = (ey - sy) >= 0 ? sy + (int)length_y : sy - (int)length_y;
        int x = (ex - sx) >= 0 ? sx + (int)length_x : sx - (int)length_x;

        visual.setBounds(visual.getRawBounds().x, visual.getRawBounds().y, x, y);
        return 0;
    }

    private static int advanceInterpolated(ResizeEffect effect, long time, final boolean fixed) {
        final int duration = effect.getDurationMs();
        final int ex = effect.getEndX();
        final int ey = effect.getEndY();

        final AbstractVisual visual = effect.getTarget();

        int y;
        int x;

        // fixed is true for curve 3 (interpolateFixedInOut) and false for curve 2 (easeInCubic);
        // both results are truncated to int.
        if (fixed) {
            x = (int)interpolateFixedInOut(effect.getStartX(), ex, time, duration);
            y = (int)interpolateFixedInOut(effect.getStartY(), ey, time, duration);
        } else {
            x = (int)easeInCubic((double)effect.getStartX(), (double)ex, (double)time, (double)duration);
            y = (int)easeInCubic((double)effect.getStartY(), (double)ey, (double)time, (double)duration);
        }

        if ((int)time >= duration) {
            visual.setBounds(visual.getRawBounds().x, visual.getRawBounds().y, ex, ey);
            effect.setFinished(true);
            return 1;
        }

        if (visual == null) {
            return 0;
        }

        visual.setBounds(visual.getRawBounds().x, visual.getRawBounds().y, x, y);
        return 0;
    }

    private static int advanceEased(ResizeEffect effect, long time) {
        final int duration = effect.getDurationMs();
        final int ex = effect.getEndX();
        final int ey = effect.getEndY();

        final AbstractVisual visual = effect.getTarget();

        int x = interpolateFixed(effect.getStartX(), ex, time, duration);
        int y = interpolateFixed(effect.getStartY(), ey, time, duration);

        if ((int)time >= duration) {
            visual.setBounds(visual.getRawBounds().x, visual.getRawBounds().y, ex, ey);
            effect.setFinished(true);
            return 1;
        }

        if (visual == null) {
            return 0;
        }

        visual.setBounds(visual.getRawBounds().x, visual.getRawBounds().y, x, y);
        return 0;
    }
}
