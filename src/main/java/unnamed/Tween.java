package unnamed;

abstract class Tween extends BaseCommand {
    // category: 1001 fade, 1002 move, 1003 scale, 1004 resize, 1005 state table;
    // kind: 2000 to 2031. targetId: the id of the animated object.
    protected int category;
    protected int kind;
    protected int targetId;

    // durationMs: the length in ms; curve: the easing curve; animationId: the id of this animation.
    protected int durationMs;
    protected int curve;
    protected int animationId;
    protected boolean finished;
    protected AbstractVisual target;



    /**
     * targetId, durationMs, curve, animationId and target keep their default zero or null until a subclass
     * sets them.
     */
    public Tween(int code, int[] parameterTypes, int category, int kind) {
        super(code, parameterTypes);
        this.category = category;
        this.kind = kind;
        this.finished = false;
    }



    public abstract void update(long elapsed);

    public int getKind() {
        return kind;
    }

    public AbstractVisual getTarget() {
        return target;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getAnimationId() {
        return animationId;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public int getCurve() {
        return curve;
    }

    public void setAnimationId(int animationId) {
        this.animationId = animationId;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

    public void setCurve(int curve) {
        this.curve = curve;
    }

    public void setTarget(AbstractVisual target) {
        this.target = target;
    }

    protected static double easeInCubic(double b, double e, double elapsed, double duration) {
        double c = e - b;
        double t = elapsed;
        double d = duration;

        // Cubic ease-in: for b=0, e=100 and half the duration, the result is 100 * 0.125 = 12.5.
        return c * (t * t * t) / (d * d * d) + b;
    }

    protected static double easeInOutCubic(double b, double e, double elapsed, double duration) {
        double c = e - b;
        double t = elapsed;
        double d = duration;

        // t becomes elapsed over half the duration; the first half accelerates and the second half
        // mirrors it.
        if ((t /= d / 2) < 1) return c / 2 * t * t * t + b;

        return c / 2 * ((t -= 2) * t * t + 2) + b;
    }


    /**
     * Fixed-point easing where 0x4000 stands for 1.0; yields b at time 0
     * and e once time reaches duration.
     */
    protected static int interpolateFixed(int b, int e, long time, long duration) {
        long s = 0x4000;
        long n = 0x3333;
        long ground = n + s;
        // (s*time)/duration is long division, so t is truncated to whole fixed-point steps and
        // lies in [-s, 0] over the duration.
        double t = (s * time) / duration - s;

        // At time 0, t = -s, and the polynomial (t²/s)(ground*t/s + n)/s + s works out to 0,
        // giving b; at time = duration, t = 0 and it gives s, giving e.
        return (int) ((e - b) * (t * t / s * (ground * t / s + n) / s + s) / s + b);
    }

    /**
     * Fixed-point cubic ease-in-out (0x4000 stands for 1.0); yields b at time 0 and e once time
     * reaches duration.
     */
    protected static int interpolateFixedInOut(int b, int e, long time, int duration) {
        long s = 0x4000;
        long t = Math.min(s, (s * time) / duration);
        long p = t < s / 2 ? 4 * t * t / s * t / s : s - 4 * (s - t) * (s - t) / s * (s - t) / s;
        return (int) ((e - b) * p / s + b);
    }

}
