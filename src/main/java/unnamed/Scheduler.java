package unnamed;

/**
 * The share of the start-up progress that one stepped task covers.
 */
class Scheduler
{

    private final ScaledObjectFactory progress;
    private final float share;

    Scheduler(ScaledObjectFactory progress, float share)
    {
        this.progress = progress;
        this.share = share;
    }

    static void dispatch(Scheduler scheduler, PeriodicTask task, int totalSteps)
    {
        // With totalSteps 0 the float division gives infinity, or NaN when share is 0.
        scheduler.progress.advance(scheduler.share / totalSteps);
    }
}
